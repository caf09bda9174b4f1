#!/usr/bin/env bash
# Copies src/main/java to target/src-main, less the files and folders that excluded-sources.txt names
# (those that don't compile yet), so that kotlinc and javac build the same set.
set -euo pipefail
base=$1 out=$1/target/src-main
rm -rf "$out" && mkdir -p "$out" && cp -r "$base/src/main/java/." "$out/"
{ grep -v '^\s*\(#\|$\)' "$base/excluded-sources.txt" || true; } | while read -r p; do rm -rf "${out:?}/$p"; done
