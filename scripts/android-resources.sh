#!/usr/bin/env bash
# Android part of the Maven build (exec-maven-plugin, phase generate-sources):
#  1. unzips every .aar listed in target/aar-{main,test}.txt into target/aar/{main,test}/
#  2. extracts each aar's classes.jar (and libs/*.jar) into target/classes or target/test-classes
#  3. one aapt call over src/main/res and every library's res/ (app first, it wins), writing R.java for
#     the app and each library package to target/generated-sources/r and the resource apk
#     target/resources.ap_ that Robolectric loads.
# usage: android-resources.sh <basedir> <build-dir> [framework-res.apk]
set -euo pipefail

BASEDIR=$1
BUILD=$2
FRAMEWORK_RES=${3:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
ASSETS=$BUILD/assets   # the app's assets plus TZDB.dat, unpacked there by Maven
GEN=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_

command -v aapt >/dev/null || { echo "aapt not found: run scripts/install-build-deps.sh" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: run scripts/install-build-deps.sh" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: run scripts/install-build-deps.sh" >&2; exit 1; }

# paths listed in a build-classpath output file, one per line (the file has no final newline)
list() { if [ -s "$1" ]; then { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; fi; }

unpack() { # <aar> <parent dir>; prints the directory
  local dir
  dir=$2/$(basename "$1" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$1" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir" && touch "$dir/.unpacked"
  fi
  echo "$dir"
}

classes_into() { # <aar dir> <dest>
  local jar
  mkdir -p "$2"
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
  done
}

res_args=(-S "$APP_RES")
packages=()
while read -r aar; do
  dir=$(unpack "$aar" "$BUILD/aar/main")
  classes_into "$dir" "$BUILD/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done < <(list "$BUILD/aar-main.txt")

while read -r aar; do
  classes_into "$(unpack "$aar" "$BUILD/aar/test")" "$BUILD/test-classes"
done < <(list "$BUILD/aar-test.txt")

mkdir -p "$ASSETS"
if [ -d "$APP_ASSETS" ]; then cp -r "$APP_ASSETS"/. "$ASSETS"/; fi
extra_args=()
if [ ${#packages[@]} -gt 0 ]; then extra_args=(--extra-packages "$(IFS=:; echo "${packages[*]}")"); fi

rm -rf "$GEN" "$APK"
mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" -A "$ASSETS" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" "${extra_args[@]}" \
  -F "$APK"
