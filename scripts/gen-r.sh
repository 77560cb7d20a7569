#!/usr/bin/env bash
# Builds what the Android tools would: the database asset from its SQL text, the AARs' classes,
# and R.java plus resources.ap_ from src/main/res and the AARs' res/ (Debian's aapt).
set -euo pipefail
T=target
mkdir -p "$T/classes" "$T/assets" "$T/generated-sources/r" "$T/aar-x"
rm -f "$T/assets/DMGO_v3.9.2.sqlite"
sqlite3 "$T/assets/DMGO_v3.9.2.sqlite" < src/main/sql/DMGO_v3.9.2.sql
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# AARs only the tests use (androidx.test monitor for Robolectric): their classes only.
mkdir -p "$T/test-classes"
for aar in "$T"/aar-test/*.aar; do
  [ -f "$T/aar/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > "$T/aar-x/test.jar" && unzip -qo "$T/aar-x/test.jar" -d "$T/test-classes"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -A "$T/assets" -J "$T/generated-sources/r" -F "$T/resources.ap_"
