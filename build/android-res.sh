#!/usr/bin/env bash
# Android part of the Maven build, run by exec-maven-plugin in generate-sources:
#  1. unpacks every AAR Maven resolved (lists written by dependency:build-classpath, in Maven's order),
#  2. copies their classes.jar (+ libs/*.jar) into target/classes (main AARs) or target/test-classes (test-only AARs),
#  3. links app res + every AAR's res against Debian's framework-res.apk into target/app-res.apk with
#     aapt2; app ids are pinned by src/main/res/values/public.xml,
#  4. writes R.java for the manifest package (complete) and for every library package (slim, from its R.txt),
#  5. merges the AARs' AndroidManifest.xml into target/AndroidManifest.xml (build/ManifestMerger.java),
#  6. writes com/android/tools/test_config.properties for Robolectric.
# Usage: android-res.sh <basedir> <builddir>        Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
AAR=$OUT/aar
GEN=$OUT/generated-sources/aapt
MERGED_ASSETS=$OUT/merged-assets
APK=$OUT/app-res.apk
MERGED_MANIFEST=$OUT/AndroidManifest.xml
JAVA=${JAVA:-java}

command -v aapt2 >/dev/null || { echo "aapt2 not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$AAR" "$GEN" "$MERGED_ASSETS" "$OUT/aapt2"
mkdir -p "$AAR/main" "$AAR/test" "$GEN" "$MERGED_ASSETS" "$OUT/classes" "$OUT/test-classes"

# extract <zip> <dir>: unzip is much faster than starting `jar` once per archive; Android-only natives
# (jni/, prefab/) are useless on the JVM and removed
extract() {
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
  rm -rf "$2/jni" "$2/prefab"
}

# unpack <list file> <main|test> <classes dir>
unpack() {
  local i=0 aar d j
  [ -f "$1" ] || return 0
  for aar in $(tr ':' ' ' < "$1"); do
    case "$aar" in *.aar) ;; *) continue ;; esac
    i=$((i + 1))
    d="$AAR/$2/$(printf %03d $i)-$(basename "$aar" .aar)"   # numbered: keeps Maven's order
    mkdir -p "$d"
    extract "$aar" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && extract "$j" "$3"
    done
  done
  # classes from AARs must not turn target/classes into a module or carry stray manifests
  rm -rf "$3/module-info.class" "$3"/META-INF/versions/*/module-info.class "$3/META-INF/MANIFEST.MF"
}
unpack "$OUT/aar-main.txt" main "$OUT/classes"
unpack "$OUT/aar-test.txt" test "$OUT/test-classes"

manifest_package() {
  tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'
}

# library res dirs in Maven order (a library comes before its dependencies), packages that need an R class
LIB_RES=()
PKGS=()
for d in "$AAR"/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then LIB_RES+=("$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(manifest_package "$d/AndroidManifest.xml")
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$MERGED_ASSETS/"; fi
done
if [ -d "$ASSETS" ]; then cp -r "$ASSETS/." "$MERGED_ASSETS/"; fi   # app assets win

# merged manifest: library components (Firebase registrars, providers, ...) must reach PackageManager
LIB_MANIFESTS=()
for d in "$AAR"/main/*/; do
  if [ -f "$d/AndroidManifest.xml" ]; then LIB_MANIFESTS+=("${d%/}/AndroidManifest.xml"); fi
done
"$JAVA" "$(dirname "$0")/ManifestMerger.java" "$MANIFEST" "$MERGED_MANIFEST" "${LIB_MANIFESTS[@]}"

echo "aapt2: ${#LIB_RES[@]} library res dirs, ${#PKGS[@]} library R classes"

# compile each res dir, then link them as overlays: later -R wins, so libraries in reverse Maven order, app last
mkdir -p "$OUT/aapt2"
R_ARGS=()
for ((k = ${#LIB_RES[@]} - 1; k >= 0; k--)); do
  z="$OUT/aapt2/lib$(printf %03d $k).zip"
  aapt2 compile --dir "${LIB_RES[$k]}" -o "$z"
  R_ARGS+=(-R "$z")
done
aapt2 compile --dir "$RES" -o "$OUT/aapt2/app.zip"
R_ARGS+=(-R "$OUT/aapt2/app.zip")
aapt2 link -o "$APK" \
  -I "$FRAMEWORK_RES" \
  --manifest "$MERGED_MANIFEST" \
  --auto-add-overlay --no-version-vectors --warn-manifest-validation \
  -A "$MERGED_ASSETS" \
  --java "$GEN" \
  --output-text-symbols "$OUT/R.txt" \
  "${R_ARGS[@]}"

# slim library R classes: the symbols in each library's own R.txt, with the final ids from the app's R.txt
for d in "$AAR"/main/*/; do
  d=${d%/}
  [ -s "$d/R.txt" ] || continue
  pkg=$(manifest_package "$d/AndroidManifest.xml")
  [ -n "$pkg" ] || continue
  dir="$GEN/$(echo "$pkg" | tr . /)"
  mkdir -p "$dir"
  awk -v pkg="$pkg" '
    NR == FNR { line[$2 " " $3] = $0; next }          # app R.txt: final ids
    {
      k = $2 " " $3
      if (!(k in line) || (k in seen)) next
      seen[k] = 1; v = line[k]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      body[$2] = body[$2] "    public static final " ($1 == "int[]" ? "int[] " : "int ") $3 " = " v ";\n"
    }
    END {
      print "package " pkg ";"
      print "public final class R {"
      for (t in body) { print "  public static final class " t " {"; printf "%s", body[t]; print "  }" }
      print "}"
    }' "$OUT/R.txt" "$d/R.txt" > "$dir/R.java"
done

# Robolectric 4.18.1 (DefaultManifestFactory) reads android_resource_apk, android_merged_manifest and
# android_custom_package from this file on the test class path; assets are read from the apk.
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$APK
android_merged_manifest=$MERGED_MANIFEST
EOF
