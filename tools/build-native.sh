#!/usr/bin/env bash
# Compiles each native stand-in stubs/native/<library>.c into <out>/lib<library>.so (JNI headers from the JDK).
# usage: build-native.sh <stubs/native> <out dir> <java.home>
set -euo pipefail
SRC=$1
OUT=$2
JAVA_HOME=$3
mkdir -p "$OUT"
shopt -s nullglob
for c in "$SRC"/*.c; do
  gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -I"$OUT/include" \
    -o "$OUT/lib$(basename "$c" .c).so" "$c"
done
