#!/usr/bin/env bash
# Run by Maven (generate-sources), after the AARs are copied into target/aar and target/aar-test.
# Unpacks each AAR's classes, compiles the app's resources with the AARs' through Debian's aapt
# into R (app and AAR packages) and a resource apk holding the assets, and writes the config that
# Robolectric reads to find the manifest and that apk.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res=() packages=()
for aar in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
  dir=$t/aar-x/$(basename "$(dirname "$aar")")-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  out=$t/classes
  if [[ $aar == */aar-test/* ]]; then out=$t/test-classes; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  if [[ $aar == */aar/* ]]; then
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.pelrivex.animalandbirds
EOF
