/*
 * Creates and reads the plugin's settings.yml in the data folder. loadFile fills in defaults for
 * storage, MySQL access, file location, message prefix and currency name, and getValue serves them
 * to callers such as MessagesManager.
 */
package net.RallaNix.CoinSystem.storage;

import java.io.FileInputStream;

import net.RallaNix.CoinSystem.Main;

public class FileManager {

    /**
     * Built when the class is first used, so Main.instance must already be set by then.
     */
    private static FileWriter fileWriter = new FileWriter(Main.instance.getDataFolder().getPath(), "setting.yml");
    static FileInputStream fis;

    /**
     * Keys that are already present keep their values, so user edits survive restarts, and each
     * missing key triggers its own save.
     */
    public static void loadFile(){
        setValue("settings.storage", "file");

        setValue("settings.mysql.host", "hostname");
        setValue("settings.mysql.port", "3306");
        setValue("settings.mysql.database", "database");
        setValue("settings.mysql.user", "user");
        setValue("settings.mysql.password", "password");

        setValue("settings.file.path", "plugins/CoinSystemFree/");
        setValue("settings.file.filename", "coins.yml");

        setValue("messages.other.prefix", "&8[&6&lCoin&fSystem&8] &7");
        setValue("messages.other.currency_name", "Coins");
    }

    // Writes the default only when the key is not yet present
    private static void setValue(String valuePath, String value) {
        if (!fileWriter.valueExist(valuePath)) {
            fileWriter.setValue(valuePath, value);
            fileWriter.save();
        }
    }

    public static Object getValue(String valuePath) {
        return fileWriter.getObject(valuePath);
    }

    public static boolean exist() {
        return fileWriter.file.exists();
    }
    
}
