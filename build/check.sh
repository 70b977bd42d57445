#!/bin/bash
# Developer check, safe to run beside others: links resources and compiles every source into a
# temporary folder. Needs one `mvn -q generate-sources` first. Usage: build/check.sh [grep pattern for error paths]
cd "$(dirname "$0")/.."
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
W=$(mktemp -d)
bash build/aapt.sh $W/r $W/res.ap_ 2>&1 | grep -v '^$' | head -50
CP=$(tr ':' '\n' < target/cp.txt | grep '\.jar$' | paste -sd:):target/aar-classes
find src/main/java stubs/java $W/r -name '*.java' 2>/dev/null > $W/files
javac -nowarn -encoding UTF-8 -proc:none -Xmaxerrs 100000 -d $W/out -cp "$CP" @$W/files > $W/log 2>&1
if [ -n "$1" ]; then grep -A3 -E "$1" $W/log | head -400; else cat $W/log | tail -400; fi
echo "errors total: $(grep -c ': error:' $W/log)"
rm -rf $W
