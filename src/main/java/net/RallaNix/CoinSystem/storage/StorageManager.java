/*
 * Prepares the backend named by the storage setting. For file it makes sure the coin YAML file
 * exists, for mysql it opens a connection, and otherwise it logs a console warning.
 */
package net.RallaNix.CoinSystem.storage;

import java.io.File;

import net.RallaNix.CoinSystem.Main;
import net.RallaNix.CoinSystem.MySQL;

import org.bukkit.configuration.file.YamlConfiguration;

public class StorageManager {

    public static void setupStorage(){
        try {
                if (MessagesManager.getStorage().equalsIgnoreCase("file")){
                    File file = new File(MessagesManager.getFilePath(), MessagesManager.getFileName());
                    YamlConfiguration yamlconfiguration = YamlConfiguration.loadConfiguration(file);
                    // Saving the freshly loaded configuration writes the file, creating it when it
                    // is absent.
                    yamlconfiguration.save(file);

                }else if (MessagesManager.getStorage().equalsIgnoreCase("mysql")){
                    MySQL mysql = new MySQL(MessagesManager.getMySQLHost(), MessagesManager.getMySQLport(), MessagesManager.getMySQLdatabase(), MessagesManager.getMySQLuser(), MessagesManager.getMySQLpassword());
                    mysql.connect();

            }else {
                    Main.print("§8[§6§lCoin§fSystem§8] §cBitte setze in der setting.yml storage auf File oder MySQL.");
            }
        } catch (Exception ignored) {}
    }

}
