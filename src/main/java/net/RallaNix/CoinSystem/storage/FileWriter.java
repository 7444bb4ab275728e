/*
 * Wraps a YAML file with Bukkit's YamlConfiguration: the constructor loads it, setters change the
 * in-memory copy, and save writes that copy to disk. Typed getters delegate straight to the
 * configuration, and utf8 reloads a given configuration from a file as UTF-8.
 */
package net.RallaNix.CoinSystem.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.libs.jline.internal.InputStreamReader;

public class FileWriter {

    /**
     * These fields are static, so every FileWriter shares them and each new instance replaces the
     * file and configuration seen by all earlier ones.
     */
    public static File file;
    public static YamlConfiguration yamlconfiguration;
    public static FileInputStream fileinputstream;

    public FileWriter(String FilePath, String FileName) {
        this.file = new File(FilePath, FileName);
        // loadConfiguration yields an empty configuration when the file does not exist yet.
        this.yamlconfiguration = YamlConfiguration.loadConfiguration(this.file);
    }

    public boolean exist() {
        return this.file.exists();
    }

    /**
     * Changes memory only, and nothing reaches disk until save is called.
     */
    public FileWriter setValue(String ValuePath, Object Value) {
        this.yamlconfiguration.set(ValuePath, Value);
        return this;
    }

    /**
     * Unlike setValue, this writes through to disk at once, and only when the key is missing.
     */
    public FileWriter setDefaultValue(String ValuePath, Object Value) {
        if (!valueExist(ValuePath)){
            this.yamlconfiguration.set(ValuePath, Value);
            save();
        }
        return this;
    }

    public Object getObject(String ValuePath) {
        return this.yamlconfiguration.get(ValuePath);
    }

    public boolean valueExist(String ValuePath) {
        // A key whose value is null counts as absent.
        if (getObject(ValuePath) != null) return true; else return false;
    }

    public FileWriter save() {
        try {
            this.yamlconfiguration.save(this.file);
        } catch (IOException e) {}
        return this;
    }

    /**
     * Missing keys give the library defaults: false for booleans, 0 for numbers, null for strings.
     */
    public boolean getBoolean(String ValuePath){
        return this.yamlconfiguration.getBoolean(ValuePath);
    }

    public String getString(String ValuePath) {
        return this.yamlconfiguration.getString(ValuePath);
    }

    public Integer getInt(String ValuePath) {
        return this.yamlconfiguration.getInt(ValuePath);
    }

    public List<String> getStringList(String ValuePath) {
        return this.yamlconfiguration.getStringList(ValuePath);
    }

    public List<Integer> getIntList(String ValuePath) {
        return this.yamlconfiguration.getIntegerList(ValuePath);
    }

    public Long getLong(String ValuePath) {
        return this.yamlconfiguration.getLong(ValuePath);
    }

    public Float getFloat(String ValuePath) {
        return (float) this.yamlconfiguration.getDouble(ValuePath);
    }

    public Double getDouble(String ValuePath) {
        return this.yamlconfiguration.getDouble(ValuePath);
    }

    public static void utf8(File file, YamlConfiguration yamlconfiguration) {
        try {
            fileinputstream = new FileInputStream(file);
            yamlconfiguration.load(new InputStreamReader(fileinputstream, Charset.forName("UTF-8")));
        } catch (IOException | InvalidConfigurationException exception) {
            exception.printStackTrace();
        }
    }

}
