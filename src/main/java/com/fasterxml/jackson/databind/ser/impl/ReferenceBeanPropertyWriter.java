/*
 * Bean property writer that converts each value serializer it gets into an unwrapping one, so the
 * value's fields are merged into the surrounding JSON object under transformed names. The static
 * serializer is converted when assigned. Serializers found at runtime are converted in
 * _findAndAddDynamic and cached by class, so serializeAsField only picks one and writes. rename
 * returns a new writer with a renamed property and a chained transformer rather than changing this
 * one.
 */
package com.fasterxml.jackson.databind.ser.impl;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.io.SerializedString;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.util.NameTransformer;

/**
 * Writes its value unwrapped: the value's properties go into the enclosing object, with names
 * passed through nameTransformer. It lives in Jackson's package to read UnwrappingBeanSerializer's
 * protected _nameTransformer.
 */
public class ReferenceBeanPropertyWriter
	extends BeanPropertyWriter
{
    /**
     * Name transformer applied to the properties of the unwrapped value.
     */
    protected final NameTransformer nameTransformer;

    public ReferenceBeanPropertyWriter(BeanPropertyWriter src, NameTransformer nameTransformer) {
        super(src);
        this.nameTransformer = nameTransformer;
    }

    protected ReferenceBeanPropertyWriter(ReferenceBeanPropertyWriter src, NameTransformer nameTransformer, SerializedString newName) {
        super(src, newName);
        this.nameTransformer = nameTransformer;
    }

    protected ReferenceBeanPropertyWriter withNameTransformer(NameTransformer nameTransformer, SerializedString newName) {
        return new ReferenceBeanPropertyWriter(this, nameTransformer, newName);
    }
    
    @Override
    public ReferenceBeanPropertyWriter rename(NameTransformer transformer) {
        // The new name is the current property name passed through transformer alone. The stored
        // transformer becomes the chain of transformer and the existing one, so the value's fields
        // get both renamings.
        final String newName = transformer.transform(_name.getValue());
        return withNameTransformer(NameTransformer.chainedTransformer(transformer, nameTransformer),
        		new SerializedString(newName));
    }

    @SuppressWarnings("unchecked")
	@Override
    protected JsonSerializer<Object> _findAndAddDynamic(PropertySerializerMap map,
            Class<?> type, SerializerProvider prov)
        throws JsonMappingException
    {
        JsonSerializer<Object> serializer;
        // With a non-trivial declared type, the runtime class is specialized from it so type
        // parameters are kept in the lookup; otherwise the raw class is used.
        if (_nonTrivialBaseType != null) {
            final JavaType t = prov.constructSpecializedType(_nonTrivialBaseType, type);
            serializer = prov.findValueSerializer(t, this);
        } else {
            serializer = prov.findValueSerializer(type, this);
        }

        
        // If the found serializer already unwraps, its own name transformer is chained with this
        // writer's so both renamings apply. Otherwise only this writer's transformer is used.
        final NameTransformer transformer = serializer.isUnwrappingSerializer() ?
                NameTransformer.chainedTransformer(nameTransformer, ((UnwrappingBeanSerializer) serializer)._nameTransformer) :
                    nameTransformer;
		
        // The converted serializer is then cached in _dynamicSerializers under the runtime class,
        // so later values of the same class skip both the lookup and the conversion.
        serializer = serializer.unwrappingSerializer(transformer);

        // Add serializers, now that transformations are taken care of
        _dynamicSerializers = _dynamicSerializers.newWith(type, serializer);
        return serializer;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void assignSerializer(JsonSerializer<Object> ser)
    {
        // The superclass stores ser first; the code below then replaces it, using the same
        // transformer chaining as the dynamic path.
        super.assignSerializer(ser);
        // A null serializer is left as it is, so serializeAsField falls back to the runtime
        // lookup.
        if (_serializer != null) {
            final NameTransformer transformer = _serializer.isUnwrappingSerializer() ?
                    NameTransformer.chainedTransformer(nameTransformer, ((UnwrappingBeanSerializer) _serializer)._nameTransformer) :
                    	nameTransformer;
    		
            _serializer = (JsonSerializer<Object>) _serializer.unwrappingSerializer(transformer);
            
        }
    }

    @Override
    public void serializeAsField(Object bean, JsonGenerator gen, SerializerProvider prov)
        throws Exception
    {
        final Object value = get(bean);
        if (value == null) { // null values are not written
            return;
        }
        JsonSerializer<Object> ser = _serializer;
        if (ser == null) { // no static serializer: look one up by runtime type
            Class<?> cc = value.getClass();
            PropertySerializerMap map = _dynamicSerializers;
            // A serializer cached for this class is reused; only a miss triggers the lookup and
            // conversion.
            ser = map.serializerFor(cc);
            if (ser == null) {
                ser =  _findAndAddDynamic(map, cc, prov);
            }
        }
        
        // Does annotation value say "skip if empty/null"?
        if (_suppressableValue != null) {
            // MARKER_FOR_EMPTY asks the serializer whether the value is empty. Any other
            // suppressable value is compared with equals, and a match skips the property.
            if (BeanPropertyWriter.MARKER_FOR_EMPTY == _suppressableValue) {
                if (ser.isEmpty(prov, value)) {
                    return;
                }
            } else if (_suppressableValue.equals(value)) {
                return;
            }
        }
        
        // For non-nulls: simple check for direct cycles
        if (value == bean) {
            // _handleSelfReference decides how a property pointing at its own bean is treated;
            // when it returns true, nothing more is written.
            if (_handleSelfReference(bean, gen, prov, ser)) {
                return;
            }
        }
        // An unwrapping serializer writes its fields straight into the enclosing object, so no
        // field name goes first. A serializer whose unwrappingSerializer returned itself still
        // needs the name.
        if (!ser.isUnwrappingSerializer()) {
            gen.writeFieldName(_name);
        }
        // With a type serializer configured, type-id markers are written around the value.
        if (_typeSerializer == null) {
            ser.serialize(value, gen, prov);
        } else {
            ser.serializeWithType(value, gen, prov, _typeSerializer);
        }
    }    
}
