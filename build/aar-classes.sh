#!/usr/bin/env bash
# Unzips each AAR of a folder: its classes.jar (and libs/*.jar) go into a classes folder,
# its res/ and AndroidManifest.xml stay in a per-AAR folder for aapt.
# Usage: aar-classes.sh <aar dir> <classes out dir> <unpacked aar dir>
set -e
aars=$1; out=$2; unpacked=$3
mkdir -p "$out" "$unpacked"
shopt -s nullglob
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # an empty classes.jar (umbrella AARs) makes unzip exit 11
    unzip -q -o "$jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]
  done
done
