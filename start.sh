#!/usr/bin/env bash
# Starts the app as a phone would, with Robolectric as its host (see README "Start the app").
set -euo pipefail
cd "$(dirname "$0")"
exec ./build.sh -q test -Dtest=StartOnHost -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false "$@"
