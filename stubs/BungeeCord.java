// Stand-in for the BungeeCord proxy, which no registry serves: a Mockito ProxyServer whose real
// PluginManager loads ./plugins. Arguments: players, name@server[:permission]. Each stdin line
// "<name> /<command>" runs as that player; what a player receives prints as "<name> <- <message>".
import static org.mockito.Mockito.*;

import java.io.*;
import java.util.LinkedHashMap;
import java.util.logging.Logger;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.PluginManager;

/**
 * Each player holds at most the one permission named in its argument, unlike BungeeCord, whose
 * permissions come from configured groups; other unset proxy and player calls return Mockito
 * deep-stub defaults instead of real values.
 */
public class BungeeCord {
    public static void main(String[] args) throws IOException {
        var proxy = mock(ProxyServer.class, RETURNS_DEEP_STUBS);
        var players = new LinkedHashMap<String, ProxiedPlayer>();
        var pluginManager = new PluginManager(proxy);
        when(proxy.getLogger()).thenReturn(Logger.getLogger("BungeeCord"));
        when(proxy.getPluginsFolder()).thenReturn(new File("plugins"));
        when(proxy.getPluginManager()).thenReturn(pluginManager);
        when(proxy.getPlayers()).thenReturn(players.values());
        ProxyServer.setInstance(proxy);
        for (String arg : args) {
            String[] p = arg.split("[@:]");
            var player = mock(ProxiedPlayer.class, RETURNS_DEEP_STUBS);
            when(player.getName()).thenReturn(p[0]);
            when(player.getServer().getInfo().getName()).thenReturn(p[1]);
            when(player.hasPermission(anyString())).thenAnswer(i -> p.length > 2 && p[2].equals(i.getArgument(0)));
            doAnswer(i -> { System.out.println(p[0] + " <- " + i.getArgument(0)); return null; })
                    .when(player).sendMessage(anyString());
            players.put(p[0], player);
        }
        pluginManager.detectPlugins(proxy.getPluginsFolder());
        pluginManager.loadPlugins();
        pluginManager.enablePlugins();
        var in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] l = line.split(" /", 2);
            pluginManager.dispatchCommand(players.get(l[0]), l[1]);
        }
    }
}
