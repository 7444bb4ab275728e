/*
 * Handles the /coins command, which either reports a balance or changes one, with the argument
 * count choosing the action. With no arguments a player sees their own balance. With one name, the
 * named player's balance is shown. With a name, an action (add, remove or set) and an amount, that
 * balance is changed. Each target is resolved by exact online name first, then as an offline
 * player who has played before, and is keyed in CoinAPI by UUID string. Players need
 * coinsystem.show, .add, .remove or .set for these actions, while non-player senders such as the
 * console take the same paths with no permission checks. A missing CoinAPI record is created with
 * 0 only when a balance is shown for the sender or for an online target.
 */
package net.RallaNix.CoinSystem.commands;

import net.RallaNix.CoinSystem.CoinAPI;
import net.RallaNix.CoinSystem.storage.MessagesManager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds no fields, so each call starts from the arguments alone and every read or write of a
 * balance goes through static CoinAPI calls.
 */
public class CoinsCMD implements CommandExecutor
{
	@Override
	public boolean onCommand (CommandSender sender, Command command, String label, String[] args)
	{
		// If the executor is invoked for any other command name, nothing is sent and the method
		// falls through to the final return true.
		if (command.getName().equalsIgnoreCase ("coins"))
		{
			// Dispatch is by argument count: 0 shows the sender's own balance, 3 modifies a
			// balance, 1 shows another player's balance, and any other count (2, or 4 and more)
			// gets the usage or no-access message.
			if (args.length == 0)
			{
				// A console has no balance of its own, so a non-player sender with no arguments is
				// only shown the usage line.
				if (sender instanceof Player)
				{
					Player player = (Player) sender;
					// The UUID string, not the player name, is the key for every CoinAPI call in
					// this method, so a renamed player keeps the same balance.
					String UUID = player.getUniqueId().toString();
					// Registering with 0 before reading means a first-time player sees 0 instead
					// of whatever getCoins would give for a missing record.
					if (!CoinAPI.isRegistered (UUID))
					{
						CoinAPI.setCoins (UUID, 0);
					}
					int coins = CoinAPI.getCoins (UUID);
					player.sendMessage (MessagesManager.getPrefix() + "Du hast aktuell §e" + coins + " §7" + MessagesManager.getCurrencyName() + ".");
				}
				else
				{
					sender.sendMessage (MessagesManager.getPrefix() + "Bitte benutze: §e/coins [Spieler] <add/remove/set> [Anzahl]");
				}
			}
			else if (args.length == 3)
			{
				// Players go through permission checks per action; the else branch further down
				// repeats the same three actions for other senders without any permission check.
				if (sender instanceof Player)
				{
					Player player = (Player) sender;
					// Matching is case-insensitive, so "ADD", "Add" and "add" all take this
					// branch.
					if (args[1].equalsIgnoreCase ("add"))
					{
						// Each action has its own permission node, so a player may be allowed to
						// add but not to remove or set.
						if (player.hasPermission ("coinsystem.add"))
						{
							// The pattern admits digits only, so a leading minus sign, a decimal
							// point or a number too large for an int is rejected here with the
							// "use a number" message rather than being parsed.
							if (isAmount (args[2]))
							{
								Integer amount = Integer.valueOf (args[2]);
								if (amount < 0)
								{
									player.sendMessage (MessagesManager.getPrefix() + "Du kannst nicht ins Negative gehen.");
									return false;
								}
								// The digit-only pattern still admits "0" or "000", which parse to
								// 0, so a zero addition is rejected here before any lookup.
								if (amount == 0)
								{
									player.sendMessage (MessagesManager.getPrefix() + "Du musst eine positive Nummer verwenden.");
									return false;
								}
								// getPlayerExact gives null when no online player has exactly this
								// name, and the online list never contains null, so an unknown or
								// offline name takes the else branch.
								if (Bukkit.getOnlinePlayers().contains (Bukkit.getServer().getPlayerExact (args[0])))
								{
									// The lookup is repeated with the same exact name that the
									// check above just found online, so targetPlayer refers to
									// that player.
									Player targetPlayer = Bukkit.getServer().getPlayerExact (args[0]);
									String TargetUUID = targetPlayer.getUniqueId().toString();
									// Adding never creates a record: an online player without a
									// CoinAPI entry gets the not-found message even though they
									// are online.
									if (CoinAPI.isRegistered (TargetUUID))
									{
										CoinAPI.addCoins (TargetUUID, amount);
										player.sendMessage (MessagesManager.getPrefix() + "Du hast §b" + targetPlayer.getName() + " §e" + amount + " §7" + MessagesManager.getCurrencyName() + " hinzugefügt.");
									}
									else
									{
										player.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
										return false;
									}
								}
								else
								{
									// Resolves the name to an offline player; hasPlayedBefore then
									// limits this to players who have joined this server before.
									OfflinePlayer offlineTargetPlayer = Bukkit.getServer().getOfflinePlayer (args[0]);
									if (offlineTargetPlayer.hasPlayedBefore())
									{
										String offlineTargetUUID = offlineTargetPlayer.getUniqueId().toString();
										// Even a known offline player must already have a CoinAPI
										// record, otherwise the not-found message is sent and
										// nothing is written.
										if (CoinAPI.isRegistered (offlineTargetUUID))
										{
											CoinAPI.addCoins (offlineTargetUUID, amount);
											player.sendMessage (MessagesManager.getPrefix() + "Du hast §b" + offlineTargetPlayer.getName() + " §e" + amount + " §7" + MessagesManager.getCurrencyName() + " hinzugefügt.");
										}
										else
										{
											player.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
											return false;
										}
									}
									else
									{
										player.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
										return false;
									}
								}
							}
							else
							{
								player.sendMessage (MessagesManager.getPrefix() + "Du musst eine Nummer verwenden.");
							}
						}
						else
						{
							player.sendMessage (MessagesManager.getPrefix() + "Du hast keinen Zugriff auf diesen Befehl.");
						}
					}
					else if (args[1].equalsIgnoreCase ("remove"))
					{
						// Removal is checked against the stored balance before writing, so a
						// remove can take a balance down to 0 but never below it.
						if (player.hasPermission ("coinsystem.remove"))
						{
							if (isAmount (args[2]))
							{
								Integer amount = Integer.valueOf (args[2]);
								if (Bukkit.getOnlinePlayers().contains (Bukkit.getServer().getPlayerExact (args[0])))
								{
									Player targetPlayer = Bukkit.getServer().getPlayerExact (args[0]);
									String TargetUUID = targetPlayer.getUniqueId().toString();
									if (CoinAPI.isRegistered (TargetUUID))
									{
										// The current balance is read first because the limit
										// depends on it. For example, with 50 coins, removing 80
										// gives 50 - 80 = -30 and is refused, while removing 50
										// gives 0 and is allowed.
										Integer coins = CoinAPI.getCoins (TargetUUID);
										if (coins - amount < 0)
										{
											player.sendMessage (MessagesManager.getPrefix() + "Du kannst nicht ins Negative gehen.");
											return false;
										}
										// The balance test runs before the zero test, but either
										// order rejects 0: with 5 coins, 5 - 0 = 5 passes the
										// first test and then fails here.
										if (amount == 0)
										{
											player.sendMessage (MessagesManager.getPrefix() + "Du musst eine positive Nummer verwenden.");
											return false;
										}
										// Reached only with 0 < amount <= coins as read just
										// above, so the balance left afterwards is coins - amount
										// and is not negative.
										CoinAPI.removeCoins (TargetUUID, amount);
										player.sendMessage (MessagesManager.getPrefix() + "Du hast §b" + targetPlayer.getName() + " §e" + amount + " §7" + MessagesManager.getCurrencyName() + " entfernt.");
									}
									else
									{
										player.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
										return false;
									}
								}
								else
								{
									OfflinePlayer offlineTargetPlayer = Bukkit.getServer().getOfflinePlayer (args[0]);
									if (offlineTargetPlayer.hasPlayedBefore())
									{
										String offlineTargetUUID = offlineTargetPlayer.getUniqueId().toString();
										if (CoinAPI.isRegistered (offlineTargetUUID))
										{
											// Same balance-then-zero checks as the online branch,
											// applied to the offline player's stored record.
											Integer coins = CoinAPI.getCoins (offlineTargetUUID);
											if (coins - amount < 0)
											{
												player.sendMessage (MessagesManager.getPrefix() + "Du kannst nicht ins Negative gehen.");
												return false;
											}
											else if (amount == 0)
											{
												player.sendMessage (MessagesManager.getPrefix() + "Du musst eine positive Nummer verwenden.");
												return false;
											}
											CoinAPI.removeCoins (offlineTargetUUID, amount);
											player.sendMessage (MessagesManager.getPrefix() + "Du hast §b" + offlineTargetPlayer.getName() + " §e" + amount + " §7" + MessagesManager.getCurrencyName() + " entfernt.");
										}
										else
										{
											player.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
											return false;
										}
									}
									else
									{
										player.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
										return false;
									}
								}
							}
							else
							{
								player.sendMessage (MessagesManager.getPrefix() + "Du musst eine Nummer verwenden.");
							}
						}
						else
						{
							player.sendMessage (MessagesManager.getPrefix() + "Du hast keinen Zugriff auf diesen Befehl.");
						}
					}
					else if (args[1].equalsIgnoreCase ("set"))
					{
						// Set overwrites the stored value outright, so unlike add and remove it
						// does not read the current balance first.
						if (player.hasPermission ("coinsystem.set"))
						{
							if (isAmount (args[2]))
							{
								Integer amount = Integer.valueOf (args[2]);
								if (Bukkit.getOnlinePlayers().contains (Bukkit.getServer().getPlayerExact (args[0])))
								{
									Player targetPlayer = Bukkit.getServer().getPlayerExact (args[0]);
									String TargetUUID = targetPlayer.getUniqueId().toString();
									if (CoinAPI.isRegistered (TargetUUID))
									{
										// Set accepts 0, which add and remove reject, so "/coins
										// Name set 0" empties a balance. The positive branch and
										// the zero branch write the same way.
										if (amount > 0)
										{
											CoinAPI.setCoins (TargetUUID, amount);
											player.sendMessage (MessagesManager.getPrefix() + "Du hast die " + MessagesManager.getCurrencyName() + " von §b" + targetPlayer.getName() + " §7auf §e" + amount + " §7gesetzt.");
										}
										else if (amount == 0)
										{
											CoinAPI.setCoins (TargetUUID, amount);
											player.sendMessage (MessagesManager.getPrefix() + "Du hast die " + MessagesManager.getCurrencyName() + " von §b" + targetPlayer.getName() + " §7auf §e" + amount + " §7gesetzt.");
										}
										else
										{
											player.sendMessage (MessagesManager.getPrefix() + "Du kannst nicht ins Negative gehen.");
										}
									}
									else
									{
										player.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
										return false;
									}
								}
								else
								{
									OfflinePlayer offlineTargetPlayer = Bukkit.getServer().getOfflinePlayer (args[0]);
									// An offline name that has never joined is reported as not
									// found before CoinAPI is consulted.
									if (offlineTargetPlayer.hasPlayedBefore())
									{
										String offlineTargetUUID = offlineTargetPlayer.getUniqueId().toString();
										if (CoinAPI.isRegistered (offlineTargetUUID))
										{
											if (amount > 0)
											{
												CoinAPI.setCoins (offlineTargetUUID, amount);
												player.sendMessage (MessagesManager.getPrefix() + "Du hast die " + MessagesManager.getCurrencyName() + " von §b" + offlineTargetPlayer.getName() + " §7auf §e" + amount + " §7gesetzt.");
											}
											else if (amount == 0)
											{
												CoinAPI.setCoins (offlineTargetUUID, amount);
												player.sendMessage (MessagesManager.getPrefix() + "Du hast die " + MessagesManager.getCurrencyName() + " von §b" + offlineTargetPlayer.getName() + " §7auf §e" + amount + " §7gesetzt.");
											}
											else
											{
												player.sendMessage (MessagesManager.getPrefix() + "Du kannst nicht ins Negative gehen.");
											}
										}
										else
										{
											player.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
											return false;
										}
									}
									else
									{
										player.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
										return false;
									}
								}
							}
							else
							{
								player.sendMessage (MessagesManager.getPrefix() + "Du musst eine Nummer verwenden.");
							}
						}
						else
						{
							player.sendMessage (MessagesManager.getPrefix() + "Du hast keinen Zugriff auf diesen Befehl.");
						}
					}
					else
					{
						// An unknown action word with three arguments shows the usage line to a
						// player who holds any one of the three modify permissions, and no-access
						// to everyone else.
						if (player.hasPermission ("coinsystem.set") || player.hasPermission ("coinsystem.remove") || player.hasPermission ("coinsystem.add"))
						{
							player.sendMessage (MessagesManager.getPrefix() + "Bitte benutze: §e/coins [Spieler] <add/remove/set> [Anzahl]");
						}
						else
						{
							player.sendMessage (MessagesManager.getPrefix() + "Du hast keinen Zugriff auf diesen Befehl.");
						}
					}
				}
				else
				{
					// Non-player senders reach the same add, remove and set logic with identical
					// amount and target checks, but no permission node is consulted.
					if (args[1].equalsIgnoreCase ("add"))
					{
						if (isAmount (args[2]))
						{
							// isAmount has already limited the text to a non-negative value that
							// fits in an int, so valueOf cannot throw here.
							Integer amount = Integer.valueOf (args[2]);
							if (amount < 0)
							{
								sender.sendMessage (MessagesManager.getPrefix() + "Du kannst nicht ins Negative gehen.");
								return false;
							}
							if (amount == 0)
							{
								sender.sendMessage (MessagesManager.getPrefix() + "Du musst eine positive Nummer verwenden.");
								return false;
							}
							// Same exact-name test as the player branch: a null from
							// getPlayerExact is never in the online list, so the offline lookup
							// follows.
							if (Bukkit.getOnlinePlayers().contains (Bukkit.getServer().getPlayerExact (args[0])))
							{
								Player targetPlayer = Bukkit.getServer().getPlayerExact (args[0]);
								String TargetUUID = targetPlayer.getUniqueId().toString();
								if (CoinAPI.isRegistered (TargetUUID))
								{
									CoinAPI.addCoins (TargetUUID, amount);
									sender.sendMessage (MessagesManager.getPrefix() + "Du hast §b" + targetPlayer.getName() + " §e" + amount + " §7" + MessagesManager.getCurrencyName() + " hinzugefügt.");
								}
								else
								{
									sender.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
									return false;
								}
							}
							else
							{
								OfflinePlayer offlineTargetPlayer = Bukkit.getServer().getOfflinePlayer (args[0]);
								if (offlineTargetPlayer.hasPlayedBefore())
								{
									String offlineTargetUUID = offlineTargetPlayer.getUniqueId().toString();
									if (CoinAPI.isRegistered (offlineTargetUUID))
									{
										CoinAPI.addCoins (offlineTargetUUID, amount);
										sender.sendMessage (MessagesManager.getPrefix() + "Du hast §b" + offlineTargetPlayer.getName() + " §e" + amount + " §7" + MessagesManager.getCurrencyName() + " hinzugefügt.");
									}
									else
									{
										// Without a return false here, the method ends with true,
										// so Bukkit adds no usage text after the not-found
										// message.
										sender.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
									}
								}
								else
								{
									sender.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
								}
							}
						}
						else
						{
							sender.sendMessage (MessagesManager.getPrefix() + "Du musst eine Nummer verwenden.");
						}
					}
					else if (args[1].equalsIgnoreCase ("remove"))
					{
						if (isAmount (args[2]))
						{
							Integer amount = Integer.valueOf (args[2]);
							if (Bukkit.getOnlinePlayers().contains (Bukkit.getServer().getPlayerExact (args[0])))
							{
								Player targetPlayer = Bukkit.getServer().getPlayerExact (args[0]);
								String TargetUUID = targetPlayer.getUniqueId().toString();
								if (CoinAPI.isRegistered (TargetUUID))
								{
									// The console removal enforces the same floor at 0 as the
									// player removal: the stored balance minus the amount must
									// stay at or above 0.
									Integer coins = CoinAPI.getCoins (TargetUUID);
									if (coins - amount < 0)
									{
										sender.sendMessage (MessagesManager.getPrefix() + "Du kannst nicht ins Negative gehen.");
										return false;
									}
									if (amount == 0)
									{
										sender.sendMessage (MessagesManager.getPrefix() + "Du musst eine positive Nummer verwenden.");
										return false;
									}
									CoinAPI.removeCoins (TargetUUID, amount);
									sender.sendMessage (MessagesManager.getPrefix() + "Du hast §b" + targetPlayer.getName() + " §e" + amount + " §7" + MessagesManager.getCurrencyName() + " entfernt.");
								}
								else
								{
									sender.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
									return false;
								}
							}
							else
							{
								OfflinePlayer offlineTargetPlayer = Bukkit.getServer().getOfflinePlayer (args[0]);
								if (offlineTargetPlayer.hasPlayedBefore())
								{
									String offlineTargetUUID = offlineTargetPlayer.getUniqueId().toString();
									if (CoinAPI.isRegistered (offlineTargetUUID))
									{
										Integer coins = CoinAPI.getCoins (offlineTargetUUID);
										if (coins - amount < 0)
										{
											sender.sendMessage (MessagesManager.getPrefix() + "Du kannst nicht ins Negative gehen.");
											return false;
										}
										else if (amount == 0)
										{
											sender.sendMessage (MessagesManager.getPrefix() + "Du musst eine positive Nummer verwenden.");
											return false;
										}
										CoinAPI.removeCoins (offlineTargetUUID, amount);
										sender.sendMessage (MessagesManager.getPrefix() + "Du hast §b" + offlineTargetPlayer.getName() + " §e" + amount + " §7" + MessagesManager.getCurrencyName() + " entfernt.");
									}
									else
									{
										// This not-found case also falls through to return true,
										// so only this one message is shown.
										sender.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
									}
								}
								else
								{
									sender.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
								}
							}
						}
						else
						{
							sender.sendMessage (MessagesManager.getPrefix() + "Du musst eine Nummer verwenden.");
						}
					}
					else if (args[1].equalsIgnoreCase ("set"))
					{
						if (isAmount (args[2]))
						{
							Integer amount = Integer.valueOf (args[2]);
							if (Bukkit.getOnlinePlayers().contains (Bukkit.getServer().getPlayerExact (args[0])))
							{
								Player targetPlayer = Bukkit.getServer().getPlayerExact (args[0]);
								String TargetUUID = targetPlayer.getUniqueId().toString();
								if (CoinAPI.isRegistered (TargetUUID))
								{
									// As in the player branch, both a positive amount and 0 are
									// written as the new balance.
									if (amount > 0)
									{
										CoinAPI.setCoins (TargetUUID, amount);
										sender.sendMessage (MessagesManager.getPrefix() + "Du hast die " + MessagesManager.getCurrencyName() + " von §b" + targetPlayer.getName() + " §7auf §e" + amount + " §7gesetzt.");
									}
									else if (amount == 0)
									{
										CoinAPI.setCoins (TargetUUID, amount);
										sender.sendMessage (MessagesManager.getPrefix() + "Du hast die " + MessagesManager.getCurrencyName() + " von §b" + targetPlayer.getName() + " §7auf §e" + amount + " §7gesetzt.");
									}
									else
									{
										sender.sendMessage (MessagesManager.getPrefix() + "Du kannst nicht ins Negative gehen.");
									}
								}
								else
								{
									sender.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
									return false;
								}
							}
							else
							{
								OfflinePlayer offlineTargetPlayer = Bukkit.getServer().getOfflinePlayer (args[0]);
								if (offlineTargetPlayer.hasPlayedBefore())
								{
									String offlineTargetUUID = offlineTargetPlayer.getUniqueId().toString();
									if (CoinAPI.isRegistered (offlineTargetUUID))
									{
										if (amount > 0)
										{
											CoinAPI.setCoins (offlineTargetUUID, amount);
											sender.sendMessage (MessagesManager.getPrefix() + "Du hast die " + MessagesManager.getCurrencyName() + " von §b" + offlineTargetPlayer.getName() + " §7auf §e" + amount + " §7gesetzt.");
										}
										else if (amount == 0)
										{
											CoinAPI.setCoins (offlineTargetUUID, amount);
											sender.sendMessage (MessagesManager.getPrefix() + "Du hast die " + MessagesManager.getCurrencyName() + " von §b" + offlineTargetPlayer.getName() + " §7auf §e" + amount + " §7gesetzt.");
										}
										else
										{
											sender.sendMessage (MessagesManager.getPrefix() + "Du kannst nicht ins Negative gehen.");
										}
									}
									else
									{
										sender.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
										return false;
									}
								}
								else
								{
									sender.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
									return false;
								}
							}
						}
						else
						{
							sender.sendMessage (MessagesManager.getPrefix() + "Du musst eine Nummer verwenden.");
						}
					}
					else
					{
						// Any action word other than add, remove or set gets the usage line for
						// non-player senders, regardless of permissions.
						sender.sendMessage (MessagesManager.getPrefix() + "Bitte benutze: §e/coins [Spieler] <add/remove/set> [Anzahl]");
					}
				}
			}
			else if (args.length == 1)
			{
				// Showing another player's balance needs coinsystem.show for players only; the
				// console branch below shows it unconditionally.
				if (sender instanceof Player)
				{
					Player player = (Player) sender;
					if (sender.hasPermission ("coinsystem.show"))
					{
						// Presence among online players and the target are both looked up by exact
						// name, so a name that only begins an online player's name falls through to
						// the offline record.
						if (Bukkit.getOnlinePlayers().contains (Bukkit.getServer().getPlayerExact (args[0])))
						{
							Player targetPlayer = Bukkit.getServer().getPlayerExact (args[0]);
							if (targetPlayer != null)
							{
								// Viewing an online player who has no record creates one with 0.
								// After that, a later add, remove or set on that player finds them
								// registered instead of reporting not found.
								if (!CoinAPI.isRegistered (targetPlayer.getUniqueId().toString()))
								{
									CoinAPI.setCoins (targetPlayer.getUniqueId().toString(), 0);
								}
								// The read comes after the possible registration, so a freshly
								// created record is shown as 0.
								int coins = CoinAPI.getCoins (targetPlayer.getUniqueId().toString());
								player.sendMessage (MessagesManager.getPrefix() + "Der Spieler §b" + targetPlayer.getName() + " §7hat aktuell §e" + coins + " §7" + MessagesManager.getCurrencyName() + ".");
							}
							else
							{
								player.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
								return false;
							}
						}
						else
						{
							// Offline targets are only read here and are never registered, so a
							// known but unregistered offline player is reported as not found.
							OfflinePlayer offlineTargetPlayer = Bukkit.getServer().getOfflinePlayer (args[0]);
							if (offlineTargetPlayer.hasPlayedBefore())
							{
								String offlineTargetUUID = offlineTargetPlayer.getUniqueId().toString();
								if (CoinAPI.isRegistered (offlineTargetUUID))
								{
									int coins = CoinAPI.getCoins (offlineTargetUUID);
									player.sendMessage (MessagesManager.getPrefix() + "Der Spieler §b" + offlineTargetPlayer.getName() + " §7hat aktuell §e" + coins + " §7" + MessagesManager.getCurrencyName() + ".");
								}
								else
								{
									sender.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
									return false;
								}
							}
							else
							{
								sender.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
								return false;
							}
						}
					}
					else
					{
						sender.sendMessage (MessagesManager.getPrefix() + "Du hast keinen Zugriff auf diesen Befehl.");
						return false;
					}
				}
				else
				{
					// The console view follows the same steps as the player view above, including
					// creating a 0 record for an online player who has none.
					if (Bukkit.getOnlinePlayers().contains (Bukkit.getServer().getPlayerExact (args[0])))
					{
						Player targetPlayer = Bukkit.getServer().getPlayerExact (args[0]);
						if (targetPlayer != null)
						{
							if (!CoinAPI.isRegistered (targetPlayer.getUniqueId().toString()))
							{
								CoinAPI.setCoins (targetPlayer.getUniqueId().toString(), 0);
							}
							int coins = CoinAPI.getCoins (targetPlayer.getUniqueId().toString());
							sender.sendMessage (MessagesManager.getPrefix() + "Der Spieler §b" + targetPlayer.getName() + " §7hat aktuell §e" + coins + " §7" + MessagesManager.getCurrencyName() + ".");
						}
						else
						{
							sender.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
							return false;
						}
					}
					else
					{
						// A console asking about an offline name gets the balance only if that
						// player has joined before and already has a CoinAPI record.
						OfflinePlayer offlineTargetPlayer = Bukkit.getServer().getOfflinePlayer (args[0]);
						if (offlineTargetPlayer.hasPlayedBefore())
						{
							String offlineTargetUUID = offlineTargetPlayer.getUniqueId().toString();
							if (CoinAPI.isRegistered (offlineTargetUUID))
							{
								int coins = CoinAPI.getCoins (offlineTargetUUID);
								sender.sendMessage (MessagesManager.getPrefix() + "Der Spieler §b" + offlineTargetPlayer.getName() + " §7hat aktuell §e" + coins + " §7" + MessagesManager.getCurrencyName() + ".");
							}
							else
							{
								// The not-found case ends without return false, so the method
								// returns true and no usage text follows.
								sender.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
							}
						}
						else
						{
							sender.sendMessage (MessagesManager.getPrefix() + "Der Spieler konnte nicht gefunden werden.");
						}
					}
				}
			}
			else
			{
				// Reached with 2 arguments or with 4 or more. A player without any modify
				// permission gets no-access instead of the usage text.
				if (sender instanceof Player)
				{
					if (sender.hasPermission ("coinsystem.set") || sender.hasPermission ("coinsystem.remove") || sender.hasPermission ("coinsystem.add"))
					{
						sender.sendMessage (MessagesManager.getPrefix() + "Bitte benutze: §e/coins [Spieler] <add/remove/set> [Anzahl]");
					}
					else
					{
						sender.sendMessage (MessagesManager.getPrefix() + "Du hast keinen Zugriff auf diesen Befehl.");
					}
				}
				else
				{
					// Non-player senders always get the usage line for an unsupported argument
					// count.
					sender.sendMessage (MessagesManager.getPrefix() + "Bitte benutze: §e/coins [Spieler] <add/remove/set> [Anzahl]");
				}
			}
		}
		// Paths that end here report success to Bukkit; an earlier return false makes it show the
		// usage as well.
		return true;
	}

	/**
	 * Digits only, at most Integer.MAX_VALUE, so Integer.valueOf can read it; /pay uses the same rule.
	 */
	static boolean isAmount (String text)
	{
		// The regex must match the whole string, and 10 digits still fit in a long, so parseLong
		// cannot overflow. For example, "12345678901" fails the regex, "2147483648" passes it but
		// parses above 2147483647 and is refused, and "0042" is accepted and later read as 42.
		return text.matches ("\\d{1,10}") && Long.parseLong (text) <= Integer.MAX_VALUE;
	}
}
