#!/usr/bin/env bash
# Starts the updater as its users do, after the build: lays out an install folder, target/instalado/, with the
# built updater, its icons, the stand-in for the installed program (stubs/ProgramaInstalado.java) and the licence
# that the stand-in records there (type PRUEBA); starts the stand-in update server (stubs/servidor.sh) on
# localhost, PORT (default 8089), and runs the updater in that folder, its settings pointing at that server.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8089}
inst=target/instalado
# the installed program's jar is named as Update_plataforma names the program of the code CMD: jar.Clic_MD
name=$(grep -o 'Clic_MD = "[^"]*"' src/main/java/FUNCTIONS/jar.java | cut -d'"' -f2)
rm -rf "$inst" target/programa
mkdir -p "$inst"
javac -cp target/classes -d target/programa stubs/ProgramaInstalado.java
jar --create --file "target/programa/$name.jar" --main-class ProgramaInstalado \
	-C target/programa ProgramaInstalado.class -C target/classes FUNCTIONS
cp "target/programa/$name.jar" target/UpdateSoftware.jar "$inst"
cp -r iconos_update "$inst"
(cd "$inst" && java -jar "$name.jar" "Usuario Demo" "SERIE-0001" "$(date +%d/%m/%Y)" PRUEBA)

stubs/servidor.sh "$port" "target/programa/$name.jar" &
trap "kill $!" EXIT
until (: < "/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.2; done

cd "$inst"
java -Dservidor="localhost:$port" -DdirWeb=localhost -Dpuerto="$port" -jar UpdateSoftware.jar
