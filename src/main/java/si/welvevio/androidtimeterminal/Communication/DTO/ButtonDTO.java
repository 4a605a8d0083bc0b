/*
 * Holds one button's settings: where it sits (location and position), its full and short label, an
 * icon id and an event id. It is a plain holder that can be filled through the constructor or the
 * setters, and it is carried inside the Buttons list of DeviceConfigurationResponse.
 */
package si.welvevio.androidtimeterminal.Communication.DTO;

public class ButtonDTO {

    private int Location;
    private int Position;
    private String Name;
    private String ShortName;
    private int IconId;
    private int EventId;

    /**
     * Leaves both labels null and every int at 0 until the setters fill them in.
     */
    public ButtonDTO(){}

    /**
     * Copies each argument into the field of the same name, without any checks, so null labels are
     * kept as given.
     */
    public ButtonDTO(int Location, int Position, String Name, String ShortName, int IconId, int EventId){

        this.Location = Location;
        this.Position = Position;
        this.Name = Name;
        this.ShortName = ShortName;
        this.IconId = IconId;
        this.EventId = EventId;

    }

    public int getLocation() {
        return Location;
    }

    public void setLocation(int location) {
        Location = location;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public int getIconId() {
        return IconId;
    }

    public void setIconId(int iconId) {
        IconId = iconId;
    }

    public int getEventId() {
        return EventId;
    }

    public void setEventId(int eventId) {
        EventId = eventId;
    }

    @Override
    public String toString() {
        // Null labels print as the text null inside the quotes.
        return "ButtonDTO{" +
                "Location=" + Location +
                ", Position=" + Position +
                ", Name='" + Name + '\'' +
                ", ShortName='" + ShortName + '\'' +
                ", IconId=" + IconId +
                ", EventId=" + EventId +
                '}';
    }
}
