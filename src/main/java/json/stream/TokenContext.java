/*
 * Keeps a chain of contexts, one per depth, that follows the nesting of JSON passing through a
 * Jackson TokenFilter. A caller makes the root with createRootContext, then goes down with
 * createChildArrayContext or createChildObjectContext. Those factories recycle the parent's single
 * child slot through reset. nextValue advances the array or root index and asks the filter whether
 * the next value is included. setFieldName records an object key and queues a FIELD_NAME token,
 * which nextToken emits after any deferred START token. Because children are recycled, a context
 * obtained earlier is overwritten as soon as its parent creates another child.
 */
package json.stream;

import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.filter.TokenFilter;

/**
 * Tracks position while streaming tokens through a TokenFilter. Each context keeps its parent and
 * reuses one child instance, so only the innermost child at each depth is valid.
 */
public class TokenContext extends JsonStreamContext
{

    // Context types: 0 = root, 1 = array, 2 = object

    // // // Simple instance reuse slots
    protected TokenContext child;
    // // // Location/content information
    protected String _currentName;
    /**
     * Final and left alone by reset, so a recycled child stays under the same parent and its
     * nesting depth stays correct.
     */
    protected final TokenContext _parent;
    protected TokenFilter _currentValue;
    /**
     * False means this context's START_OBJECT or START_ARRAY token has not been emitted yet;
     * nextToken emits it once and then sets this to true.
     */
    protected boolean _startHandled;
    /**
     * Set by setFieldName and cleared by nextToken when nextToken returns FIELD_NAME for an object
     * context.
     */
    protected boolean _pendingName;

    protected TokenContext(int type, TokenContext parent, TokenFilter currentValue, boolean start)
    {
        _type = type;
        _parent = parent;
        // The root has depth 0 and each child is one deeper than its parent, so an object inside
        // an array under the root has depth 2.
        _nestingDepth = parent == null ? 0 : parent._nestingDepth + 1;
        _currentValue = currentValue;
        // -1 means no value has been seen yet; nextValue increments the index before using it, so
        // the first value gets index 0.
        _index = -1;
        _startHandled = start;
        _pendingName = false;
    }

    public static TokenContext createRootContext(TokenFilter source)
    {
        // The root counts as already started, so nextToken never emits a start token for it.
        return new TokenContext(TYPE_ROOT, null, source, true);
    }

    @Override
    public final String getCurrentName()
    {
        return _currentName;
    }

    /**
     * Does nothing; the current value changes only through the constructor and reset.
     */
    @Override
    public void setCurrentValue(Object v)
    {
    }

    /**
     * Recurses to the root before appending, so the path reads from outermost to innermost. For
     * example, root, then array element 2, then object key a gives /[2]{"a"}. An object with no
     * name yet appends {?}.
     */
    protected void appendDescription(StringBuilder sb)
    {
        if (_parent != null)
        {
            _parent.appendDescription(sb);
        }
        switch (_type)
        {
            default:
                sb.append("/");
                break;
            case TYPE_ARRAY:
                sb.append('[');
                sb.append(getCurrentIndex());
                sb.append(']');
                break;
            case TYPE_OBJECT:
                sb.append('{');
                if (_currentName != null)
                {
                    sb.append('"');
                    sb.append(_currentName);
                    sb.append('"');
                }
                else
                {
                    sb.append('?');
                }
                sb.append('}');
                break;
        }
    }

    /**
     * Objects return the source unchanged and leave the index alone. Arrays and the root increment
     * the index and ask the filter, so the third array element calls includeElement(2).
     */
    public TokenFilter nextValue(TokenFilter source)
    {
        if (_type == TYPE_OBJECT)
        {
            return source;
        }

        _index++;

        if (_type == TYPE_ARRAY)
        {
            return source.includeElement(_index);
        }
        return source.includeRootValue(_index);
    }

    /**
     * Factory method for constructing array context instances
     *
     * @param currentValue the value associated with this context
     * @param start whether the context counts as already started
     * @return the child array context
     */
    public TokenContext createChildArrayContext(TokenFilter currentValue, boolean start)
    {
        // Reusing the single child slot wipes that child's index, name and pending state, so a
        // previously returned child is lost.
        TokenContext ctxt = child;
        if (ctxt == null)
        {
            return child = new TokenContext(TYPE_ARRAY, this, currentValue, start);
        }
        return ctxt.reset(TYPE_ARRAY, currentValue, start);
    }

    /**
     * Factory method for constructing object context instances
     *
     * @param currentValue the value associated with this context
     * @param start whether the context counts as already started
     * @return the child object context
     */
    public TokenContext createChildObjectContext(TokenFilter currentValue, boolean start)
    {
        // Same recycling as the array factory, but the child gets the object type.
        TokenContext ctxt = child;
        if (ctxt == null)
        {
            return child = new TokenContext(TYPE_OBJECT, this, currentValue, start);
        }
        return ctxt.reset(TYPE_OBJECT, currentValue, start);
    }

    /**
     * Walks upward and returns whichever context on this path (possibly this one) has the given
     * parent, or null if that parent is not an ancestor. For root>A>B, B.getChildOf(root) returns
     * A.
     */
    public TokenContext getChildOf(TokenContext parent)
    {
        TokenContext currParent = _parent;
        if (currParent == parent)
        {
            return this;
        }
        while (currParent != null)
        {
            TokenContext nextParent = currParent._parent;
            if (nextParent == parent)
            {
                return currParent;
            }
            currParent = nextParent;
        }
        return null;
    }

    public TokenFilter getCurrentValue()
    {
        return _currentValue;
    }

    @Override
    public final TokenContext getParent()
    {
        return _parent;
    }

    public boolean isStarted()
    {
        return _startHandled;
    }

    /**
     * Returns at most one synthetic token per call: first the deferred start token, then a pending
     * FIELD_NAME for objects; otherwise null, meaning nothing is queued.
     */
    public JsonToken nextToken()
    {
        JsonToken t;

        if (!_startHandled)
        {
            _startHandled = true;
            t = _type == TYPE_OBJECT ? JsonToken.START_OBJECT : JsonToken.START_ARRAY;
        }
        else if (_pendingName && (_type == TYPE_OBJECT))
        {
            _pendingName = false;
            t = JsonToken.FIELD_NAME;
        }
        else
        {
            t = null;
        }
        return t;
    }

    /**
     * Leaves the parent and depth alone, because only the same parent recycles this context;
     * everything else returns to the constructor's fresh state.
     */
    protected TokenContext reset(int type, TokenFilter currentValue, boolean start)
    {
        _type = type;
        _currentValue = currentValue;
        _index = -1;
        _currentName = null;
        _startHandled = start;
        _pendingName = false;
        return this;
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder(64);
        appendDescription(sb);
        return sb.toString();
    }

    /**
     * Returns the stored filter rather than one chosen for this field, and queues a FIELD_NAME for
     * the next nextToken call.
     */
    public TokenFilter setFieldName(String name)
    {
        _currentName = name;
        _pendingName = true;
        return _currentValue;
    }
}
