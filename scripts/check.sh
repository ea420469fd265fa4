#!/bin/bash
# Development aid: relinks resources and compiles every main source (src/main/java, stubs, R) with
# javac, printing all errors. Usage: scripts/check.sh [grep-pattern-for-error-paths]
cd "$(dirname "$0")/.."
[ -f target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null
bash scripts/resources.sh >/dev/null 2>target/aapt.log || { cat target/aapt.log; exit 1; }
OUT=$(mktemp -d)
find src/main/java stubs target/generated-sources/r -name '*.java' > $OUT/files
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d $OUT/classes \
  -cp "target/classes:$(grep -v '\.aar' <(tr ':' '\n' < target/cp.txt) | paste -sd:)" @$OUT/files > $OUT/log 2>&1
if [ -n "$1" ]; then grep -A2 -E "$1" $OUT/log; else cat $OUT/log; fi
tail -1 $OUT/log
rm -rf $OUT
