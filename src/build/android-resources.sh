#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to <target>/aars: their classes go into
# <target>/classes, their res/ folders and manifest packages go to aapt, which links them with the
# app's and the stubs' resources into R.java (<target>/generated-sources/r) and <target>/wf.ap_.
# Robolectric finds that resource APK through com/android/tools/test_config.properties.
set -euo pipefail
base="$(cd "$(dirname "$0")/../.." && pwd)"
target="$1"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res" -S "$base/stubs/res")
packages=(com.lzy.imagepicker)
for aar in "$target"/aars/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes" || [ $? -eq 11 ]; fi
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$package" ] && packages+=("$package")
done

aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
    -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/wf.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/wf.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
