#!/usr/bin/env bash
# Starts a program under the host stand-in (Robolectric) against the backend replacement and prints
# what each screen shows until it settles.
#   bash stubs/host/start.sh          RaldaRo (the main program)
#   bash stubs/host/start.sh tele     the teleconference program
# Environment (see README): USERS="phone:password,..." registers users in the backend replacement
# first; STEPS="tap ID; type ID TEXT; back; wait MILLIS" acts as the person holding the phone;
# QUIET (ms, default 8000) is how long a screen must stay the same to count as settled.
set -e
cd "$(dirname "$0")/../.."
prog=${1:-raldaro}
case "$prog" in
    raldaro) main=com.raldaro.stub.host.StartRaldaRo ;;
    tele) main=com.raldaro.stub.host.StartTele ;;
    *) echo "usage: $0 [raldaro|tele]" >&2; exit 2 ;;
esac
mvn -q -B test-compile
mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start-classpath.txt
cp="target/test-classes:target/classes:$(cat target/start-classpath.txt):target/test-aar-classes:target/robolectric-$prog"
exec java -Dusers="$USERS" -Dsteps="$STEPS" -Dquiet="${QUIET:-8000}" -Drobolectric.usePreinstrumentedJars=false -Dfile.encoding=UTF-8 -cp "$cp" org.junit.runner.JUnitCore "$main"
