#!/usr/bin/env bash
# Generates R.java for the app and every AAR package with Debian's aapt (v1),
# and the resources apk Robolectric reads.
# Usage: aapt.sh <project dir> <unpacked aar dir...>
set -e
base=$1; shift
gen="$base/target/generated-sources/r"
mkdir -p "$gen"
args=(); pkgs=()
for unpacked in "$@"; do
  for dir in "$unpacked"/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then args+=(-S "$dir/res"); fi
    if [ -f "$dir/AndroidManifest.xml" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" ${extra:+--extra-packages "$extra"} -F "$base/target/resources.ap_"
