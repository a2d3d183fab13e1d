package gate;

/**
 * A gate chosen in the red-key flow: its id, and the name and description its list
 * item shows.
 */
public class Gate {
    private String id;
    private String name;
    private String description;

    public Gate(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
