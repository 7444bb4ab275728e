/*
 * Handles /pay, which lets a player with coinsystem.pay send a whole number of coins to another
 * online player named exactly. The checks run in order: permission, argument count, target online,
 * not self, numeric amount, enough balance, nonzero. Each refusal messages the sender. The
 * transfer is removeCoins on the sender followed by addCoins on the target, as two separate calls
 * with no transaction, and then both players are told.
 */
package net.RallaNix.CoinSystem.commands;

import net.RallaNix.CoinSystem.CoinAPI;
import net.RallaNix.CoinSystem.storage.MessagesManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PayCMD implements CommandExecutor{

	
	/**
	 * Returns false when a player's command is refused, so Bukkit shows the usage as well; else true.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		if (command.getName().equalsIgnoreCase("pay")) {
			if (sender instanceof Player) {
				
				if(!sender.hasPermission("coinsystem.pay")) {
				sender.sendMessage(MessagesManager.getPrefix() + "Du hast keinen Zugriff auf diesen Befehl.");
				return false;
				}
				
				if(args.length!= 2) {
				sender.sendMessage(MessagesManager.getPrefix() + "Bitte benutze: §e/pay [Spieler] [Anzahl]");
				return false;
				}
				
				Player player = (Player) sender;
				// getPlayerExact returns null for a name that is not an exact match for an online
				// player.
				Player playertarget = Bukkit.getServer().getPlayerExact(args[0]);
			
				if(playertarget==null) {
				player.sendMessage(MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
				return false;
				}
				
				// Identity comparison works because both references come from the server's own
				// player objects.
				if(playertarget==player) {
				player.sendMessage(MessagesManager.getPrefix() + "Du kannst dir nicht selbst " + MessagesManager.getCurrencyName() + " senden.");
				return false;
				}
				
				// Only digits that fit an int pass, so negative, empty and too large amounts are
				// rejected before parseInt.
				if(!CoinsCMD.isAmount(args[1])) {
				player.sendMessage(MessagesManager.getPrefix() + "Du musst eine Nummer verwenden.");
				return false;
				}
				
				int amount= Integer.parseInt(args[1]);
				
				// This runs before the zero check, so an amount of 0 reaches that check only if
				// this balance test passes.
				if(!CoinAPI.hasEnoughCoins(player.getUniqueId().toString(), amount)) {
				player.sendMessage(MessagesManager.getPrefix() + "Du hast nicht genügend " + MessagesManager.getCurrencyName() + ".");
				return false;
				}
				
				if(amount==0) {
				player.sendMessage(MessagesManager.getPrefix() + "Du musst eine positive Nummer verwenden.");
				return false;
				}
				
				// The sender is debited before the target is credited; in mysql mode a target
				// without a row gains nothing, while the debit still applies.
				CoinAPI.removeCoins(player.getUniqueId().toString(), amount);
				CoinAPI.addCoins(playertarget.getUniqueId().toString(), amount);
				playertarget.sendMessage(MessagesManager.getPrefix() + "Du hast von §b" + player.getName() + " §e" + amount + " §7" + MessagesManager.getCurrencyName() + " überwiesen bekommen.");
				player.sendMessage(MessagesManager.getPrefix() + "Du hast §b" + playertarget.getName() + " §e" + amount + " §7" + MessagesManager.getCurrencyName() + " überwiesen.");
				
			}else {
			// Console senders get this message, yet the method still returns true.
			sender.sendMessage(MessagesManager.getPrefix() + "Bitte nutze diesen Befehl als Spieler.");
			}
	
		}
		// Also returned for any other command name that reaches this executor.
		return true;
	}

}
