package app.serialize;

import java.io.IOException;

import com.fasterxml.jackson.annotation.ObjectIdGenerator;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.SerializableString;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.impl.ObjectIdWriter;

/**
 * Holds the object id generated for a value and whether it has already been written.
 */
public final class ValueState
{
    /**
     * Produces the id the first time one is needed.
     */
    public final ObjectIdGenerator<?> generator;

    /**
     * Assigned Object ID
     */
    public Object id;

    /**
     * Flag set when the value has been written to content to indicate that
     * it need not be separately output
     */
    protected boolean written = false;

    public ValueState(ObjectIdGenerator<?> generator) {
        this.generator = generator;
    }

    /**
     * Generates the id at most once and returns the same id for later beans; if the generator
     * returns null, the next call tries again.
     */
    public Object generateId(Object bean)
    {
        if(this.id == null) {
        	id = generator.generateId(bean);
        }
        return id;
    }
    
    /**
     * Writes the object id, natively if the generator supports it, otherwise as
     * a named property, and marks it as written.
     */
    public void writeWithId(JsonGenerator gen, SerializerProvider ctxt, ObjectIdWriter idWriter)
        throws IOException
    {
        // Set before writing so later writeIfSet calls emit a reference instead of the full value.
        written = true;
        if (gen.canWriteObjectId()) { // generate native Object Id
            gen.writeObjectId(String.valueOf(this.id));
        } else {
            SerializableString name = idWriter.propertyName;
            // With no native id support and no property name, nothing is written, yet the state
            // still counts as written.
            if (name != null) {
                gen.writeFieldName(name);
                idWriter.serializer.serialize(id, gen, ctxt);
            }
        }
    }

    /**
     * @return True if the id was written as a reference by this call
     */
    public boolean writeIfSet(JsonGenerator gen, SerializerProvider ctxt, ObjectIdWriter idWriter)
        throws IOException
    {
        // No id assigned yet means this value has not been seen.
        if (this.id == null) {
            return false;
        }
        // alwaysAsId writes a reference even the first time, so the full object is never written.
        if (written || idWriter.alwaysAsId) {
            if (gen.canWriteObjectId()) { // generate native Object Id
                gen.writeObjectRef(String.valueOf(id));
            } else {
                idWriter.serializer.serialize(id, gen, ctxt);
            }
            return true;
        }
        return false;
    }
}
