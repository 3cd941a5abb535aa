// Stand-in for the Minecraft server (host): java -jar bukkit-1.0.0-server.jar <server folder>
// starts the host there and runs the console lines read from stdin until stop or end of input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Main {
    public static void main(String[] args) throws Exception {
        Host host = Host.start(new File(args.length > 0 ? args[0] : "."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) host.run(line);
        host.stop();
        System.exit(0);
    }
}
