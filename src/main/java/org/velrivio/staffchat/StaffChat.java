/*
 * Loads the plugin's YAML settings when the proxy enables it, copying the bundled default into the
 * data folder on first run, then registers the staff chat command. The command reads settings
 * through the static instance set here, so getInstance returns null until onEnable has run.
 */
package org.velrivio.staffchat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

import org.velrivio.staffchat.commands.StaffChatCommand;

public class StaffChat extends Plugin {

    private static StaffChat instance;
    private Configuration configuration;

    @Override
    public void onEnable() {

        instance = this;
        var configFile = new File(getDataFolder(), "configuration.yml");
        try {
            if(!configFile.exists()) {
                getDataFolder().mkdirs();
                // Files.copy refuses to overwrite an existing target, so the exists check keeps an
                // edited file from being replaced.
                Files.copy(getResourceAsStream("configuration.yml"), configFile.toPath());
            }
            configuration = ConfigurationProvider.getProvider(YamlConfiguration.class).load(configFile);
        } catch (IOException e) {
            // On failure the plugin still enables, with the bundled configuration.
            System.out.println("Failed to load configuration");
            configuration = ConfigurationProvider.getProvider(YamlConfiguration.class).load(getResourceAsStream("configuration.yml"));
        }
        // Registration comes after the configuration is assigned, so a command call never finds it
        // unset.
        getProxy().getPluginManager().registerCommand(this, new StaffChatCommand());

    }

    public static StaffChat getInstance() {
        return instance;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}
