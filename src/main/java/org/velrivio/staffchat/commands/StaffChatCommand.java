/*
 * Handles /staffchat (alias sc), which needs the staffchat.use permission. It fills the configured
 * chatFormat with the sender's server, name, time and message, then sends the result to every
 * online player holding that permission.
 */
package org.velrivio.staffchat.commands;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import org.velrivio.staffchat.StaffChat;

public class StaffChatCommand extends Command {

    public StaffChatCommand() {
        super("staffchat", "staffchat.use", "sc");
    }

    @Override
    public void execute(CommandSender commandSender, String[] args) {
        // Only players are accepted because the format needs the sender's current server.
        if(!(commandSender instanceof ProxiedPlayer player)) {
            commandSender.sendMessage(translateColors("&7Only players can use this command."));
            return;
        }
        if(args.length < 1) {
            player.sendMessage(translateColors("&7Please specify a message."));
            return;
        }

        // Arguments are rejoined with single spaces, e.g. ["hi", "all"] becomes "hi all".
        var message = String.join(" ", args);
        Date date = new Date();
        // "hh" with "a" gives a 12-hour clock, e.g. 14:05:09 prints as "02:05:09 PM".
        DateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a");
        String formattedDate = dateFormat.format(date);

        var chat = StaffChat.getInstance().getConfiguration().getString("chatFormat");
        chat = chat.replaceAll("%server%", player.getServer().getInfo().getName());
        chat = chat.replaceAll("%player%", player.getName());
        chat = chat.replaceAll("%time%", formattedDate);
        // Colors are translated before the message is inserted, so player text keeps its '&' codes as-is
        chat = translateColors(chat);
        // A plain replace inserts the message literally, without regex handling.
        chat = chat.replace("%message%", message);

        // The sender also holds staffchat.use, so they receive their own message too.
        for(ProxiedPlayer recipient : StaffChat.getInstance().getProxy().getPlayers()) {
            if(recipient.hasPermission("staffchat.use")) {
                recipient.sendMessage(chat);
            }
        }
    }

    private String translateColors(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

}
