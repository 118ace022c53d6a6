#!/bin/bash
# Runs the job tests (src/test/java/coined/JobTests) inside the workbench, against the stand-in
# server on free ports. "mvn verify" calls it after packaging the plug-in and the test fragment.
# Starts Xvfb when there is no DISPLAY. JOBTEST=<class name> runs that test class alone.
set -e
cd "$(dirname "$0")/.."
REPORT=$PWD/target/jobtests.txt
rm -f "$REPORT"
HTTP=$((20000 + RANDOM % 20000))
JMS=$((HTTP + 1))
java -cp "target/classes:$(cat target/classpath.txt)" coined.standin.COINEDStandIn $HTTP $JMS > target/standin.log 2>&1 &
SERVER=$!
trap 'kill $SERVER ${XVFB:-} 2>/dev/null || true' EXIT
if [ -z "$DISPLAY" ]; then
  Xvfb :77 -screen 0 1600x1000x24 > /dev/null 2>&1 &
  XVFB=$!
  export DISPLAY=:77
fi
for i in $(seq 100); do (echo > /dev/tcp/localhost/$HTTP) 2>/dev/null && break; sleep 0.2; done

rm -rf target/jobtests-workspace
COINED_NO_BUILD=1 COINED_EXTRA_BUNDLES=target/coined.COINEDPlugin-1.0.0-tests.jar \
  JAVA_OPTS="-Dcoined.jobtests=$REPORT -Dcoined.test.server=localhost:$HTTP -Dcoined.test.jms=$JMS ${JOBTEST:+-Dcoined.jobtest=$JOBTEST}" \
  ./run.sh target/jobtests-workspace > target/jobtests-workbench.log 2>&1 &
WORKBENCH=$!
# the tests end with JUnit's summary; the workbench then has 30 s to close
for i in $(seq 900); do
  grep -qE "^(OK \(|Tests run:)" "$REPORT" 2>/dev/null && break
  kill -0 $WORKBENCH 2>/dev/null || break
  sleep 1
done
for i in $(seq 30); do kill -0 $WORKBENCH 2>/dev/null || break; sleep 1; done
pkill -P $WORKBENCH 2>/dev/null || true
kill $WORKBENCH 2>/dev/null || true
if grep -q "^OK (" "$REPORT" 2>/dev/null; then
  grep "^OK (" "$REPORT"
else
  echo "Job tests failed:"; cat "$REPORT" 2>/dev/null || tail -50 target/jobtests-workbench.log
  exit 1
fi
