#!/usr/bin/env bash
# Maven runs this in generate-sources: it unpacks the AAR libraries that copy-dependencies put in
# target/aars, puts their classes on the class path (target/classes), makes the R classes of the
# app and of every library with Debian's aapt, and writes Robolectric's test_config.properties.
# Argument: the JDK's jar tool.
set -eu
jar=$1
cd "$(dirname "$0")"
top=$PWD/target
rm -rf "$top/unpacked"
mkdir -p "$top/unpacked" "$top/classes" "$top/generated-sources/r" "$top/test-classes/com/android/tools"
res=() packages=()
for aar in "$top"/aars/*.aar; do
  dir=$top/unpacked/$(basename "$aar" .aar)
  mkdir -p "$dir"
  (cd "$dir" && "$jar" xf "$aar")
  for classes in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$classes" ] && (cd "$top/classes" && "$jar" xf "$classes")
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 knows <item type="id">, not aapt2's <id name="x"/>.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$top/generated-sources/r" -F "$top/app.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$top/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$top/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.peltetra.footballpredictions
PROPS
