#!/usr/bin/env bash
# Unpacks the AARs' classes into target/classes and links the app's resources with aapt:
# R.java for every library package, and the resource apk that Robolectric loads.
set -euo pipefail
aars=$1; target=$2; framework=$3
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(); packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && (cd "$target/classes" && unzip -qo "$dir/classes.jar")
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && (cd "$target/classes" && unzip -qo "$jar"); done
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    case "$(basename "$dir")" in
        monitor-*|espresso-*) ;;
        appcompat-v7*|recyclerview-v7*|support-*) ;;
        *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;;
    esac
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
    -A "$root/src/main/assets" -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lorvirio.night_clock
PROPS
