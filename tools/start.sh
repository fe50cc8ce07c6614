#!/usr/bin/env bash
# The start command (README, "Start"): builds the app, starts the stand-in server, runs the app
# from its manifest's launcher activity under Robolectric and prints what the screen shows; each
# argument is the visible text of a view to tap, in order, and the screen is printed after each.
set -uo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
printf '%s\n' "$@" > target/start-taps.txt
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false > target/start.log 2>&1
status=$?
grep -E '^(== |\[activity\]|\[window\]|\[toast\]|!! |stand-in server)' target/start.log
if [ $status -ne 0 ]; then
  grep -E 'Exception|Error' target/start.log | grep -vE '^\[ERROR\] *$|Re-run Maven|For more information|Help 1' | head -20
  echo "(the whole output is in target/start.log)"
fi
exit $status
