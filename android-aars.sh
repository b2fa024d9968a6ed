#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# into target/aars (classes into target/classes) and target/aars-test (classes into
# target/test-classes), then links the app's resources with the libraries' through aapt: R for the
# app and every library package in target/generated-sources/r, and target/resources.ap_ for
# Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
res=()
packages=()
for aar in target/aars/*.aar target/aars-test/*.aar; do
    [ -e "$aar" ] || continue
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    case "$aar" in
        target/aars-test/*) classes=target/test-classes ;;
        *) classes=target/classes ;;
    esac
    mkdir -p "$classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -qqo "$jar" -d "$classes" -x 'META-INF/*' >/dev/null 2>&1; fi
    done
    if [ "$classes" = target/classes ] && [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r --extra-packages "$extra" \
    -F target/resources.ap_
