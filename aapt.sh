#!/bin/bash
# Android resources for the Maven build: puts each AAR's classes (target/aar, copied by Maven) into
# target/classes, runs Debian's aapt over the app's and the AARs' resources into target/mobilerror.apk
# (read by Robolectric) and compiles the R classes that aapt writes.
set -e
cd "$(dirname "$0")"
rm -rf target/libs target/gen
mkdir -p target/classes target/gen target/libs
res=() pkgs=()
for aar in target/aar/*.aar; do
  d=target/libs/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/mobilerror.apk
javac -nowarn -d target/classes $(find target/gen -name '*.java')
