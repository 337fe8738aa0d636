#!/bin/bash
# Called by exec-maven-plugin at generate-sources (see pom.xml).
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files
#     (compile scope) and target/aar-test-files (test scope)
#  2. puts their classes.jar (+ libs/*.jar) into target/classes or target/test-classes
#  3. runs aapt over the app's res/ + every AAR's res/, writing R.java for the app
#     package and for every AAR package, and the binary resources apk for Robolectric
set -euo pipefail
: "${AAPT:=aapt}" "${MANIFEST:?}" "${RES:?}" "${FRAMEWORK:?}" "${TARGET:?}" "${RESAPK:?}"
GEN="$TARGET/generated-sources/r"
mkdir -p "$GEN" "$TARGET/classes" "$TARGET/test-classes"

unpack() {  # unpack <dir with *.aar> <classes output dir> [dir to skip] -> prints unpacked dirs
  local files="$1" out="$2" skip="${3:-}" aar name dir jar
  [ -d "$files" ] || return 0
  for aar in "$files"/*.aar; do
    [ -e "$aar" ] || continue
    # test-scope copy also holds the compile-scope AARs: those are handled already
    [ -n "$skip" ] && [ -e "$skip/$(basename "$aar")" ] && continue
    name=$(basename "$aar" .aar); dir="$files/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar")
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        tmp=$(mktemp -d); (cd "$tmp" && jar xf "$jar"); rm -f "$tmp/META-INF/MANIFEST.MF"
        cp -r "$tmp"/. "$out"/; rm -rf "$tmp"
      done
    fi
    echo "$dir"
  done
}

S_ARGS=(-S "$RES")
PKGS=()
for dir in $(unpack "$TARGET/aar-files" "$TARGET/classes"); do
  [ -d "$dir/res" ] && S_ARGS+=(-S "$dir/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
unpack "$TARGET/aar-test-files" "$TARGET/test-classes" "$TARGET/aar-files" > /dev/null

EXTRA=()
if [ ${#PKGS[@]} -gt 0 ]; then EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")"); fi
ASSETS=()
[ -n "${ASSETS_DIR:-}" ] && [ -d "$ASSETS_DIR" ] && ASSETS=(-A "$ASSETS_DIR")

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" "${S_ARGS[@]}" "${ASSETS[@]}" "${EXTRA[@]}" \
  -J "$GEN" -F "$RESAPK"
