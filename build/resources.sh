#!/usr/bin/env bash
# Called by the pom in generate-sources with the AAR files joined by ':'.
# Unpacks every AAR (classes into target/classes), builds the asset database from its SQL
# and has Debian's aapt make R (app and AARs) and target/resources.ap_.
set -euo pipefail
rm -rf target/aar target/assets target/generated-sources/r
mkdir -p target/aar target/assets target/generated-sources/r target/classes
res=(-S src/main/res)
packages=()
IFS=: read -ra aars <<< "$1"
for aar in "${aars[@]}"; do
  dir=target/aar/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n "s/.*package=[\"']\([^\"']*\)[\"'].*/\1/p" "$dir/AndroidManifest.xml" | head -n 1)")
done
sqlite3 target/assets/guptrogdb.sqlite < src/main/sql/guptrogdb.sql
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A target/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
