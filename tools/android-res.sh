#!/usr/bin/env bash
# Unzips the AARs (classes onto the class paths, res/ to aapt), links the resources with Debian's aapt
# into R.java and target/resources.ap_, and writes Robolectric's test_config.properties.
# The AAR classes are kept in target/aar-classes and laid afresh into target/classes and
# target/test-classes on every build, so no class of a file now excluded lingers from an earlier build.
# usage: tools/android-res.sh BASEDIR PACKAGE
set -euo pipefail
base=$1 pkg=$2 t=$1/target
for scope in main test; do
  out=$t/aar-classes/$scope
  mkdir -p "$out" "$t/aars/$scope"
  for aar in "$t"/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aars/$scope/$(basename "$aar" .aar)
    stamp=$out/.unpacked-$(basename "$aar")
    [ -e "$stamp" ] && continue
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -q -o "$jar" -d "$out"
      rm -rf "$out/module-info.class" "$out/META-INF/versions"
    done
    [ -d "$d/res" ] && python3 "$base/tools/aar-res-fix.py" "$d/res"
    touch "$stamp"
  done
done
rm -rf "$t/classes" "$t/test-classes"
cp -a "$t/aar-classes/main" "$t/classes"
cp -a "$t/aar-classes/test" "$t/test-classes"
res=() extra=()
for d in "$t"/aars/main/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$t/android-framework" --custom-package "$pkg" \
  --extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd:)" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=$pkg
PROPS
