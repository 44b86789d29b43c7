// Stand-in for Bukkit's CommandSender: who types a command and is answered.
package org.bukkit.command;

public interface CommandSender
{
	void sendMessage(String message);
}
