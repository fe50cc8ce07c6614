#!/usr/bin/env bash
# The start command (README, "Start"): builds the app, starts the stand-in server, runs the app
# from its manifest's launcher activity under Robolectric and prints what the screen shows; each
# argument is the visible text of a view to tap, in order, and the screen is printed after each.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
printf '%s\n' "$@" > target/start-taps.txt
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false 2>&1 |
  grep -vE '^\[Robolectric\] WARN|^WARNING: |^\s*$' || true
