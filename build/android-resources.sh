#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes) and runs aapt: R for the app, for acac.coollang.com.acac and for each AAR
# package, and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/assets"
support_res=(); other_res=(); packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
        done
    fi
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/assets/"
    if [ -d "$dir/res" ]; then
        case "$name" in
            com.android.support.*) support_res+=(-S "$dir/res") ;;
            *) other_res+=(-S "$dir/res") ;;
        esac
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    case "$package" in
        ""|com.library.qrcode|com.king.thread.nevercrash|com.tencent.bugly.nativecrashreport) ;;
        *) packages+=("$package") ;;
    esac
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$target/assets/"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | tr '\n' ':')acac.coollang.com.acac
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${support_res[@]}" "${other_res[@]}" \
    -A "$target/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"
