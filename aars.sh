#!/bin/bash
# Run by Maven: unpacks the AARs' classes into target/classes; aapt links their resources with
# the app's into R.java files and target/app.apk for Robolectric.
set -e
cd target
mkdir -p aar classes generated-sources/r
res=() pkgs=()
while IFS='=' read -r key aar; do
  dir=aar/${key//\\}
  unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes
  [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done < <(grep -v '^#' aars.properties)
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -A ../src/main/assets -S ../src/main/res "${res[@]}" \
  -J generated-sources/r -F app.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
