#!/bin/bash
# Links the app's resources with those of the unpacked AARs (target/aar): R.java into $1, resources into $2.
set -e
cd "$(dirname "$0")/.."
FW=$(dpkg -L android-framework-res | grep 'framework-res.apk$' | head -1)
RES=() PKGS=()
for d in target/aar/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
rm -rf "$1" && mkdir -p "$1"
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I "$FW" -J "$1" -F "$2" --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
