#!/usr/bin/env bash
# Starts a program under the host stand-in (Robolectric) against the backend replacement and prints
# what each screen shows until it settles.
#   bash stubs/host/start.sh          RaldaRo (the main program)
#   bash stubs/host/start.sh tele     the teleconference program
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
exec java -Drobolectric.usePreinstrumentedJars=false -Dfile.encoding=UTF-8 -cp "$cp" org.junit.runner.JUnitCore "$main"
