/*
 * Keeps a coin balance per player UUID in one of two backends, chosen on every call by an exact
 * match on MessagesManager.getStorage(). With "file" the balance sits under the key "<uuid>.coins"
 * in a YAML file; with "mysql" it is a row in the CoinSystemFree table, reached through
 * MySQL.getStatement. Each method reloads the file or prepares a fresh statement, so nothing is
 * held between calls. Every exception is swallowed, which turns writes into no-ops and makes reads
 * return their fallback (false, 0 or null). Any other storage value gives the same fallbacks.
 */
package net.RallaNix.CoinSystem;

import java.io.File;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.RallaNix.CoinSystem.storage.MessagesManager;

import org.apache.commons.io.IOUtils;
import org.bukkit.configuration.file.YamlConfiguration;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class CoinAPI {

	
	/**
	 * In file mode, loading and then saving the file writes it to disk even when it did not exist
	 * yet. In mysql mode the table is created only if it is missing. MySQL.connect calls this
	 * right after connecting.
	 */
	public static void createTable() {
	
	try {
			
	if (MessagesManager.getStorage().equals("file")) {
		File file = new File(MessagesManager.getFilePath(), MessagesManager.getFileName());
	    YamlConfiguration yamlconfiguration = YamlConfiguration.loadConfiguration(file);
	    yamlconfiguration.save(file);
	}else if(MessagesManager.getStorage().equals("mysql")){
	PreparedStatement preparedstatement = MySQL.getStatement("CREATE TABLE IF NOT EXISTS CoinSystemFree (Name VARCHAR(100), UUID VARCHAR(100), Coins INT(100))");
	preparedstatement.executeUpdate();
	preparedstatement.close();
	}
		
	}catch(Exception exception) {}
	
	}
	
	/**
	 * Starts a UUID at 0 coins. In file mode this overwrites any existing balance. In mysql mode
	 * the INSERT runs unconditionally, so a second call for the same UUID adds a second row;
	 * checking isRegistered first avoids that.
	 */
	public static void register(String UUID) {
		
		try {
			
	if (MessagesManager.getStorage().equals("file")) {
		File file = new File(MessagesManager.getFilePath(), MessagesManager.getFileName());
	    YamlConfiguration yamlconfiguration = YamlConfiguration.loadConfiguration(file);
	    yamlconfiguration.set(UUID + ".coins", 0);
	    yamlconfiguration.save(file);
	}else if(MessagesManager.getStorage().equals("mysql")) {
		PreparedStatement preparedstatement = MySQL.getStatement("INSERT INTO CoinSystemFree (Name, UUID, Coins) VALUES (?, ?, ?)");
		// getName makes a blocking web request here, and when it fails the Name column receives
		// null.
		preparedstatement.setString(1, CoinAPI.getName(UUID));
		preparedstatement.setString(2, UUID);
		preparedstatement.setInt(3, 0);
		preparedstatement.executeUpdate();
		preparedstatement.close();
	}
			
		}catch(Exception exception) {}
		
	}
	
	public static boolean isRegistered(String UUID) {
		
		try {	
			
	if (MessagesManager.getStorage().equals("file")) {
	 File file = new File(MessagesManager.getFilePath(), MessagesManager.getFileName());
	 YamlConfiguration yamlconfiguration = YamlConfiguration.loadConfiguration(file);
		
		// Only the top-level UUID key is checked, so an entry with any content counts as
		// registered.
		if (yamlconfiguration.contains(UUID)) {
			return true;
		}else {
			return false;
		}
	  
	}else if(MessagesManager.getStorage().equals("mysql")) {
		
		PreparedStatement preparedstatement = MySQL.getStatement("SELECT * FROM CoinSystemFree WHERE UUID= ?");
		preparedstatement.setString(1, UUID);
		ResultSet resultset = preparedstatement.executeQuery();
		
		boolean user = resultset.next();
		resultset.close();
		preparedstatement.close();
	
		return user;
		}
		
			
		}catch(Exception exception) {}
		
		// Reached after an exception or when the storage setting matches neither "file" nor
		// "mysql".
		return false;
		
	}
	
	public static Integer getCoins(String UUID) {
		
		try {		
			
	if (MessagesManager.getStorage().equals("file")) {
		File file = new File(MessagesManager.getFilePath(), MessagesManager.getFileName());
	    YamlConfiguration yamlconfiguration = YamlConfiguration.loadConfiguration(file);
		// Bukkit's getInt returns 0 for a missing path, so an unknown UUID reads as 0.
		return yamlconfiguration.getInt(UUID + ".coins");
	}else if(MessagesManager.getStorage().equals("mysql")) {
		PreparedStatement preparedstatement = MySQL.getStatement("SELECT * FROM CoinSystemFree WHERE UUID= ?");
		preparedstatement.setString(1, UUID);
		ResultSet resultset = preparedstatement.executeQuery();
		
		// With no matching row the balance reads as 0.
		int coins= resultset.next() ? resultset.getInt("Coins") : 0;
			
		resultset.close();
		preparedstatement.close();
		
		return coins;
			}
		
		}catch(Exception exception) {}
		
		return 0;
		
	}
	
	/**
	 * In file storage a read-modify-write with no locking: two concurrent adds can lose one update.
	 * Example: balance 10, two +5 calls both read 10 and both write 15. Integer overflow wraps
	 * silently.
	 */
	public static void addCoins(String UUID, int amount) {
		
		try {		
			
	if (MessagesManager.getStorage().equals("file")) {
	 File file = new File(MessagesManager.getFilePath(), MessagesManager.getFileName());
	 YamlConfiguration yamlconfiguration = YamlConfiguration.loadConfiguration(file);
	
		// A missing key reads as 0, so in file mode adding to an unknown UUID creates its entry,
		// whereas the mysql UPDATE matches no row and changes nothing.
		int coins= yamlconfiguration.getInt(UUID + ".coins");
		coins+=amount;
		yamlconfiguration.set(UUID + ".coins", coins);
		yamlconfiguration.save(file);
			
	}else if (MessagesManager.getStorage().equals("mysql")) {
		// In mysql mode the UPDATE adds to the stored value itself, so no separate read can fail or
		// go stale in between.
		PreparedStatement preparedstatement = MySQL.getStatement("UPDATE CoinSystemFree SET Coins= Coins + ? WHERE UUID= ?");
		preparedstatement.setInt(1, amount);
		preparedstatement.setString(2, UUID);
		preparedstatement.executeUpdate();
		preparedstatement.close();
		}
		
		}catch(Exception exception) {}
		
	}
	
	/**
	 * There is no floor check, so the balance can go negative: 3 minus 5 stores -2. PayCMD checks
	 * hasEnoughCoins before calling this.
	 */
	public static void removeCoins(String UUID, int amount) {
		
		try {		
			
	if (MessagesManager.getStorage().equals("file")) {
	 File file = new File(MessagesManager.getFilePath(), MessagesManager.getFileName());
	 YamlConfiguration yamlconfiguration = YamlConfiguration.loadConfiguration(file);
		
		int coins= yamlconfiguration.getInt(UUID + ".coins");
		coins-=amount;
		yamlconfiguration.set(UUID + ".coins", coins);
		yamlconfiguration.save(file);
			
	}else if (MessagesManager.getStorage().equals("mysql")) {
		PreparedStatement preparedstatement = MySQL.getStatement("UPDATE CoinSystemFree SET Coins= Coins - ? WHERE UUID= ?");
		preparedstatement.setInt(1, amount);
		preparedstatement.setString(2, UUID);
		preparedstatement.executeUpdate();
		preparedstatement.close();
	}
				
		}catch(Exception exception) {}
		
	}
	
	/**
	 * In file mode this creates the entry if it is absent; in mysql mode a UUID without a row is
	 * left unchanged.
	 */
	public static void setCoins(String UUID, int amount) {
		
		try {		
			
	if (MessagesManager.getStorage().equals("file")) {
	 File file = new File(MessagesManager.getFilePath(), MessagesManager.getFileName());
	 YamlConfiguration yamlconfiguration = YamlConfiguration.loadConfiguration(file);
		
		yamlconfiguration.set(UUID + ".coins", amount);
		yamlconfiguration.save(file);
			
	}else if (MessagesManager.getStorage().equals("mysql")) {
		PreparedStatement preparedstatement = MySQL.getStatement("UPDATE CoinSystemFree SET Coins= ? WHERE UUID= ?");
		preparedstatement.setInt(1, amount);
		preparedstatement.setString(2, UUID);
		preparedstatement.executeUpdate();
		preparedstatement.close();
			}
		
		}catch(Exception exception) {}
		
	}
	
	public static boolean hasEnoughCoins(String UUID, int amount) {
		
		try {		
			
	if (MessagesManager.getStorage().equals("file")) {
	 File file = new File(MessagesManager.getFilePath(), MessagesManager.getFileName());
	 YamlConfiguration yamlconfiguration = YamlConfiguration.loadConfiguration(file);
		
	int coins= yamlconfiguration.getInt(UUID + ".coins");
		
		// The comparison is inclusive: with a balance of 10, an amount of 10 passes and 11 fails.
		if (coins >= amount) {
			return true;
		}else {
			return false;
		}
	}else if(!MessagesManager.getStorage().equals("mysql")) {
		return false;
	}
	PreparedStatement preparedstatement = MySQL.getStatement("SELECT * FROM CoinSystemFree WHERE UUID= ?");
	preparedstatement.setString(1, UUID);
	ResultSet resultset = preparedstatement.executeQuery();
	
	// No matching row counts as not enough coins.
	boolean user = resultset.next();
	
		int coins= user ? resultset.getInt("Coins") : 0;
		
		resultset.close();
		preparedstatement.close();
		
		if (!user || coins < amount) {
			return false;
		}
		
		}catch(Exception exception) {
			// Any failure, such as getStatement returning null, is treated as insufficient funds.
			return false;
		}
		
		// Reached only in mysql mode, when a row exists and its Coins value is at least the
		// amount.
		return true;
		
	}
	
	public static String getName(String UUID) {
		
  try {
   // Dashes are stripped because this endpoint takes the 32-character UUID form and answers with a
   // JSON array of name-history entries.
   String url = "https://api.mojang.com/user/profiles/" + UUID.replace("-", "") + "/names";
   String nameJson = IOUtils.toString(new URL(url));
   JSONArray nameHistory = (JSONArray) JSONValue.parseWithException(nameJson);
   // The last array entry is taken as the current name; it is turned back into text and reparsed
   // as an object. An empty array makes get(-1) throw, and that exception leads to the null below.
   String lastEntry = nameHistory.get(nameHistory.size() -1).toString();
   JSONObject nameObject = (JSONObject) JSONValue.parseWithException(lastEntry);
   return nameObject.get("name").toString();
  } catch (Exception e) {}
  
  // A network, parse or cast failure of any kind ends up returning null.
  return null;
}
 	
 }
