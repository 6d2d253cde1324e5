#!/usr/bin/env python3
"""Recomputes pom.xml's compiler <excludes>: the first-commit files that don't compile yet.

Compiles src/main/java + stubs/ + the generated R with javac, drops each file that has an error,
and repeats until the rest compiles. Run `mvn -B -q generate-sources` first (R, AAR classes).
Prints the files that came off and went on the list; the list should only shrink.
"""
import os, re, shutil, subprocess, sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt"],
               check=True, stdout=subprocess.DEVNULL)
# the AARs' classes alone (target/classes may hold stale classes of excluded files)
subprocess.run(["bash", "build/aar-classes.sh", "target/aar-deps/main", "target/excludes-aar-classes",
                "target/aar-deps/main-unpacked"], check=True)
cp = "target/excludes-aar-classes:" + ":".join(x for x in open("target/cp.txt").read().strip().split(":")
                                               if not x.endswith(".aar"))
files = subprocess.run("find src/main/java stubs target/generated-sources/r -name '*.java'", shell=True,
                       capture_output=True, text=True, check=True).stdout.split()
excluded = set()
while True:
    todo = [f for f in files if f not in excluded]
    with open("target/sources.txt", "w") as f:
        f.write("\n".join(todo))
    shutil.rmtree("target/excludes-check", ignore_errors=True)
    r = subprocess.run(["javac", "-d", "target/excludes-check", "-classpath", cp, "-sourcepath", "stubs",
                        "--release", "8", "-encoding", "UTF-8", "-Xmaxerrs", "100000", "-implicit:none",
                        "-proc:none", "@target/sources.txt"], capture_output=True, text=True)
    bad = set(re.findall(r"^(src/main/java/\S+\.java):\d+: error", r.stderr, re.M))
    if not bad:
        if r.returncode:
            sys.exit(r.stderr)
        break
    excluded |= bad

pom = open("pom.xml").read()
m = re.search(r"(          <excludes>\n)(.*?)(          </excludes>)", pom, re.S)
old = set(re.findall(r"<exclude>(.*?)</exclude>", m.group(2)))
new = {e[len("src/main/java/"):] for e in excluded}
body = "".join("            <exclude>%s</exclude>\n" % e for e in sorted(new))
open("pom.xml", "w").write(pom[:m.start(2)] + body + pom[m.end(2):])
for e in sorted(old - new):
    print("off:", e)
for e in sorted(new - old):
    print("ON :", e)
print(len(new), "excluded")
