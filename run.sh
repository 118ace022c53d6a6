#!/bin/bash
# Starts an Eclipse IDE workbench with the COINED plug-in and the COINED perspective.
# Usage: ./run.sh [workspace folder, default: workspace] [more Eclipse arguments]
# Needs DISPLAY (an X server, e.g. Xvfb); the jobs behind Login need the stand-in server.
# workbench/jobtests.sh sets COINED_NO_BUILD, COINED_EXTRA_BUNDLES (more jars) and JAVA_OPTS.
set -e
cd "$(dirname "$0")"
ROOT=$(pwd)
WORKSPACE=$(realpath -m "${1:-workspace}")
shift || true

# the plug-in bundle (unless COINED_NO_BUILD is set), and the platform's bundles from Maven Central
[ -n "$COINED_NO_BUILD" ] || mvn -B -q package -DskipTests
mvn -B -q -f workbench/pom.xml package
ECLIPSE=$ROOT/workbench/target/eclipse
rm -rf "$ECLIPSE/plugins"
mkdir -p "$ECLIPSE/plugins"
cp workbench/target/plugins/*.jar workbench/target/org.apache.batik.css-*.jar "$ECLIPSE/plugins"
cp target/coined.COINEDPlugin-1.0.0.jar $COINED_EXTRA_BUNDLES "$ECLIPSE/plugins"

# one configuration per workspace, so that two workbenches can run side by side
CONFIG=$WORKSPACE/.configuration
mkdir -p "$CONFIG"
bundles=
for jar in "$ECLIPSE"/plugins/*.jar; do
  name=$(basename "$jar")
  case "$name" in
    org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue ;;
    org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) start=@2:start ;;
    org.eclipse.core.runtime-*) start=@4:start ;;
    *) start= ;;
  esac
  unzip -p "$jar" META-INF/MANIFEST.MF 2>/dev/null | grep -q '^Bundle-SymbolicName' || continue
  bundles="$bundles${bundles:+,}reference:file:$jar$start"
done
cat > "$CONFIG/config.ini" <<EOF
osgi.framework=file:$(ls "$ECLIPSE"/plugins/org.eclipse.osgi-*.jar)
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
EOF
cat > "$CONFIG/plugin_customization.ini" <<EOF
org.eclipse.ui/defaultPerspectiveId=coined.ui.MainPerspective
org.eclipse.ui/showIntro=false
EOF

# the working directory holds my.log4j.properties and templates/
exec java $JAVA_OPTS -jar "$(ls "$ECLIPSE"/plugins/org.eclipse.equinox.launcher-*.jar)" -install "$ECLIPSE" \
  -configuration "$CONFIG" -data "$WORKSPACE" -pluginCustomization "$CONFIG/plugin_customization.ini" \
  -consoleLog -nosplash "$@"
