#!/usr/bin/env bash
# Unpacks the AAR dependencies and runs Debian's aapt over the app's and the libraries' resources.
#   android-resources.sh main <basedir> <build dir>   unzips target/aar-files/*.aar, puts their classes into
#                                                     <build dir>/classes, writes R.java and resources.ap_
#   android-resources.sh test <build dir>             unzips target/aar-test-files/*.aar into test-classes
set -euo pipefail
mode=$1
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v unzip >/dev/null || { echo "unzip is missing (apt-get install unzip)" >&2; exit 1; }

unpack() { # $1 aar folder, $2 unpack root, $3 classes dir
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$2/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -qq -o "$jar" -x 'META-INF/*' -d "$3" || [ $? -eq 11 ]
    done
  done
}

if [ "$mode" = test ]; then
  build=$2
  unpack "$build/aar-test-files" "$build/aar-test" "$build/test-classes"
  exit 0
fi

base=$2; build=$3
command -v "$AAPT" >/dev/null || { echo "aapt is missing (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK is missing (apt-get install android-framework-res)" >&2; exit 1; }
unpack "$build/aar-files" "$build/aar" "$build/classes"

args=(-S "$base/src/main/res")
assets=()
[ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
packages=()
for dir in "$build"/aar/*/; do
  dir=${dir%/}
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && ! [[ -n "${SKIP_RES:-}" && "$name" =~ $SKIP_RES ]]; then args+=(-S "$dir/res"); fi
  [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$build/generated-sources/r"
"$AAPT" package -f -m --auto-add-overlay -M "${ANDROID_MANIFEST:-$base/src/main/AndroidManifest.xml}" \
  -I "$FRAMEWORK" "${args[@]}" "${assets[@]}" ${extra:+--extra-packages "$extra"} \
  -J "$build/generated-sources/r" -F "$build/resources.ap_"
