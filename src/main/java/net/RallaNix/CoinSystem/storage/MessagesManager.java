package net.RallaNix.CoinSystem.storage;

import java.util.Locale;

public class MessagesManager {

    /**
     * Throws a NullPointerException if the key is absent; the same holds for every getter in this
     * class. Lower case, so "File" and "MySQL" match where CoinAPI compares with "file" and "mysql".
     */
    public static String getStorage(){
        return FileManager.getValue("settings.storage").toString().toLowerCase(Locale.ROOT);
    }

    public static String getMySQLHost(){
        return FileManager.getValue("settings.mysql.host").toString();
    }

    /**
     * The port comes back as text, even though the default is written as a quoted string.
     */
    public static String getMySQLport(){
        return FileManager.getValue("settings.mysql.port").toString();
    }

    public static String getMySQLdatabase(){
        return FileManager.getValue("settings.mysql.database").toString();
    }

    public static String getMySQLuser(){
        return FileManager.getValue("settings.mysql.user").toString();
    }

    public static String getMySQLpassword(){
        return FileManager.getValue("settings.mysql.password").toString();
    }

    public static String getFilePath(){
        return FileManager.getValue("settings.file.path").toString();
    }

    public static String getFileName(){
        return FileManager.getValue("settings.file.filename").toString();
    }

    /**
     * Turns ampersand colour codes into section signs, so "&6" becomes "§6".
     */
    public static String getPrefix(){
        return FileManager.getValue("messages.other.prefix").toString().replace("&", "§");
    }

    public static String getCurrencyName(){
        return FileManager.getValue("messages.other.currency_name").toString().replace("&", "§");
    }

}
