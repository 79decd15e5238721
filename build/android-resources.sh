#!/usr/bin/env bash
# Build step run by Maven (pom.xml, generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes into target/classes (javac and Robolectric read them there), and compiles
# src/main/res with every AAR's res/ through Debian's aapt into the resource apk, writing R for the app
# (package com.tools.screenshot_pro, which every class imports) and for each library package.
set -euo pipefail
aars=$1 classes=$2 gen=$3 apk=$4
base=$(cd "$(dirname "$0")/.." && pwd)
target=$(dirname "$apk")
exploded=$target/aar-exploded
assets=$target/merged-assets
rm -rf "$exploded" "$gen" "$assets"
mkdir -p "$exploded" "$classes" "$gen" "$assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"
res_args=(-S "$base/src/main/res")
pkgs=()
for aar in "$aars"/*.aar; do
  dir=$exploded/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$assets/"
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$apk" --custom-package com.tools.screenshot_pro --extra-packages "$extra"
