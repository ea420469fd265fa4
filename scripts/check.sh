#!/bin/bash
# Development aid: links the resources into a private R and compiles every main source
# (src/main/java, stubs, R) with javac, printing all errors.
# Usage: scripts/check.sh [regex]   (with a regex, prints only the errors whose path matches it)
cd "$(dirname "$0")/.."
[ -d target/aar ] && [ -f target/cp.txt ] || { mvn -B -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null; }
OUT=$(mktemp -d); trap 'rm -rf $OUT' EXIT
RES=(); PKGS=(com.previewlibrary)
for d in target/aar/*/; do
  case "$d" in *support-*) continue;; esac
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PKGS+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2))
done
mkdir -p $OUT/r
aapt package -m --auto-add-overlay -J $OUT/r -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)" \
  -I /usr/share/android-framework-res/framework-res.apk 2>&1 | grep -v 'libpng warning' && echo "(aapt errors above)"
find src/main/java stubs $OUT/r -name '*.java' > $OUT/files
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d $OUT/classes \
  -cp "target/classes:$(tr ':' '\n' < target/cp.txt | grep -v '\.aar$' | paste -sd:)" @$OUT/files > $OUT/log 2>&1
if [ -n "$1" ]; then
  awk -v re="$1" '/^[^ ].*: error: /{show = ($0 ~ re)} /: error: /{} show' $OUT/log
  echo "matching errors: $(grep -cE "^[^ ]*($1)[^ ]*: error: " $OUT/log 2>/dev/null || grep -E ': error: ' $OUT/log | grep -cE "$1")"
else cat $OUT/log; fi
echo "total: $(tail -1 $OUT/log)"
