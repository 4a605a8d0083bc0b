/*
 * Holds one configuration entry as an id, a string key, a string value and a description. The
 * ConfigEnum constructor takes its key from the enum's string, so entries built that way carry
 * keys drawn from ConfigEnum's list; the other constructor accepts any key string.
 */
package si.welvevio.androidtimeterminal.DB.Models;

import si.welvevio.androidtimeterminal.Enums.ConfigEnum;

public class DeviceConfiguration {
     private int Id;
     private String Key;
     private String Value;
     private String Description;

     public DeviceConfiguration() {
     }

     public DeviceConfiguration(int id, String key, String value, String description) {
          Id = id;
          Key = key;
          Value = value;
          Description = description;
     }

     /**
      * Key becomes configEnum.getValue(), e.g. CONF_PIN gives "PIN"; Id stays 0, and a null
      * configEnum throws NullPointerException.
      */
     public DeviceConfiguration(ConfigEnum configEnum,String value, String description){
          this.Key = configEnum.getValue();
          this.Value = value;
          this.Description = description;
     }

     /**
      * Single-quotes Key, Value and Description so empty and null values can be told apart in
      * logs.
      */
     @Override
     public String toString() {
          return "DeviceConfiguration{" +
                  "Id=" + Id +
                  ", Key='" + Key + '\'' +
                  ", Value='" + Value + '\'' +
                  ", Description='" + Description + '\'' +
                  '}';
     }

     public int getId() {
          return Id;
     }

     public void setId(int id) {
          Id = id;
     }

     public String getKey() {
          return Key;
     }

     public void setKey(String key) {
          Key = key;
     }

     public String getValue() {
          return Value;
     }

     public void setValue(String value) {
          Value = value;
     }

     public String getDescription() {
          return Description;
     }

     public void setDescription(String description) {
          Description = description;
     }
}
