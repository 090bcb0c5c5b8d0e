#!/bin/sh
# Builds BLive and starts it in MicroEmulator's phone window, with the update-server stand-in
# (stubs/UpdateServer.java) on port 8080 and the streaming-player stand-in (stubs/javax/...) ahead of
# MicroEmulator on the class path. Arguments go to MicroEmulator (e.g. --resizableDevice 240 320);
# NEWEST=2.0.0 ./run.sh makes the stand-in offer a newer version.
set -e
mvn -q package -DskipTests
java -cp target/test-classes UpdateServer 8080 "${NEWEST:-1.0.0}" http://update-host.example/BLive.jad &
trap "kill $!" EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080 \
	-cp target/test-classes:$HOME/.m2/repository/org/microemu/microemulator/2.0.4/microemulator-2.0.4.jar \
	org.microemu.app.Main "$@" target/blive.jar
