/*
 * Links the basic blocks recorded for each call context of a method into a control-flow graph that
 * hangs off the method's entry block. It then merges blocks that sit at the same position in
 * different contexts and hold equal assignments and calls. analyze visits every class,
 * analyzeClass visits every method, and analyzeMethod does the linking, groups blocks by position
 * for checkBasisBlocks, and ends with a depth-first dump of the graph. Block equality runs from
 * compareBasisBlock through keyed element maps down to per-kind comparisons of assignments and
 * call messages, while the show and dump helpers only build debug log text.
 */
package coined.genmodel;

import coined.metamodel.MAssignment;
import coined.metamodel.MBasisBlock;
import coined.metamodel.MCallMessage;
import coined.metamodel.MContainerAssociationFieldValue;
import coined.metamodel.MDynamicElement;
import coined.metamodel.MFieldAssignment;
import coined.metamodel.MFieldKey;
import coined.metamodel.MFieldValue;
import coined.metamodel.MMessage;
import coined.metamodel.MMethod;
import coined.metamodel.MMethodCallContext;
import coined.metamodel.MObject;
import coined.metamodel.MObjectAssignment;
import coined.metamodel.MReturnMessage;
import coined.metamodel.MUserClass;
import coined.metamodel.MValueAssignment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataflowAnalysis
{

    /**
     * Every message in this class is logged at debug level, so nothing appears unless debug
     * logging is enabled for it.
     */
    private static final Log LOG = LogFactory.getLog( DataflowAnalysis.class );

    public DataflowAnalysis()
    {
        super();
    }

    public void analyze( ClassTransformation classTransformation )
    {
        for ( MUserClass muc : classTransformation.getClasses() )
        {
            analyzeClass( muc );
        }
    }

    public void analyzeClass( MUserClass muc )
    {
        LOG.debug( "" );
        LOG.debug( "Call " + muc.getName() );
        // Each element of getMethod() is cast to MMethod, so the list must hold only methods.
        for ( Object method : muc.getMethod() )
        {
            analyzeMethod( (MMethod) method );
        }
    }

    public void analyzeMethod( MMethod mm )
    {
        // Methods with no recorded call contexts are skipped, which also ensures min_size below is
        // taken from at least one real context.
        if ( mm.getMethodCalls().size() == 0 )
        {
            return;
        }

        LOG.debug( "Method " + mm.getName() );

        int contextIndex = 0;
        for ( Object contextObject : mm.getMethodCalls() )
        {
            MMethodCallContext mcontext = (MMethodCallContext) contextObject;
            // The post-increment logs the zero-based index but leaves contextIndex one higher, so
            // block ids use one-based context numbers: the first block of the first context of
            // method m in class C becomes "C.m-1-0".
            LOG.debug( "Context: " + contextIndex++ );

            // Each context gets its own linear chain starting at the shared entry block, so before
            // merging the entry block has one successor per context that has blocks.
            MBasisBlock prev = mm.getEntryBlock();

            int blockIndex = 0;
            for ( Object blockObject : mcontext.getBasisBlocks() )
            {
                MBasisBlock mb = (MBasisBlock) blockObject;
                // This logs the id the block had before the renaming two lines below.
                LOG.debug( "Block: " + mb.getId() );
                prev.getNextBlocks().add( mb );
                mb.getPrevBlocks().add( prev );
                mb.setId( mm.getClazz().getName() + "." + mm.getName() + "-" + contextIndex + "-" + blockIndex );
                prev = mb;
                dumpBasisBlock( (MBasisBlock) blockObject );
                blockIndex++;
            }
        }

        // For contexts with 3, 5 and 4 blocks this yields min_size 3 and max_size 5, so positions
        // 0 to 2 compare all three contexts and positions 3 and 4 compare only the contexts long
        // enough to have them.
        int max_size = 0;
        int min_size = Integer.MAX_VALUE;
        for ( Object contextObject : mm.getMethodCalls() )
        {
            MMethodCallContext mcontext = (MMethodCallContext) contextObject;
            if ( max_size < mcontext.getBasisBlocks().size() )
            {
                max_size = mcontext.getBasisBlocks().size();
            }
            if ( min_size > mcontext.getBasisBlocks().size() )
            {
                min_size = mcontext.getBasisBlocks().size();
            }
        }

        // The array is reused for each position below min_size, every pass overwriting all slots
        // with block i of each context in context order.
        MBasisBlock[] basisBlocks = new MBasisBlock[mm.getMethodCalls().size()];

        for ( int i = 0; i < min_size; i++ )
        {
            for ( int j = 0; j < basisBlocks.length; j++ )
            {
                MMethodCallContext mcontext = (MMethodCallContext) mm.getMethodCalls().get( j );
                basisBlocks[j] = (MBasisBlock) mcontext.getBasisBlocks().get( i );
            }
            checkBasisBlocks( basisBlocks );
        }

        for ( int i = min_size; i < max_size; i++ )
        {
            LOG.debug( "Additional Blocks" );

            // Contexts are counted first so the array has no empty slots; with sizes 3, 5 and 4,
            // position 3 gives size 2 and position 4 gives size 1, which checkBasisBlocks returns
            // from at once.
            int size = 0;
            for ( int j = 0; j < mm.getMethodCalls().size(); j++ )
            {
                MMethodCallContext mcontext = (MMethodCallContext) mm.getMethodCalls().get( j );
                if ( i < mcontext.getBasisBlocks().size() )
                {
                    size++;
                }
            }

            basisBlocks = new MBasisBlock[size];
            size = 0;
            for ( int j = 0; j < mm.getMethodCalls().size(); j++ )
            {
                MMethodCallContext mcontext = (MMethodCallContext) mm.getMethodCalls().get( j );
                if ( i < mcontext.getBasisBlocks().size() )
                {
                    basisBlocks[size] = (MBasisBlock) mcontext.getBasisBlocks().get( i );
                    size++;
                }
            }
            checkBasisBlocks( basisBlocks );
        }

        // show control flow
        LOG.debug( "" );
        LOG.debug( "Final control flow" );
        // Starting with no parent means no edge is logged into the entry block itself.
        showControlFlow( mm.getEntryBlock(), 0, null );

    }

    /**
     * Logs each edge and each block's statements depth first, in successor order. No visited set
     * is kept, so a block reachable along several paths, as merged blocks are, is logged once per
     * path. The result is the passed-in number plus one per descendant visit: an entry block with
     * two leaf successors returns 2, a value analyzeMethod ignores.
     */
    private int showControlFlow( MBasisBlock block, int number, String parent )
    {
        String name = "Block: " + block.getId();

        if ( parent != null )
        {
            LOG.debug( parent + " -> " + name );
        }

        LOG.debug( "Statements of " + name );
        dumpBasisBlock( block );

        for ( Object nextObject : block.getNextBlocks() )
        {
            number = showControlFlow( (MBasisBlock) nextObject, number + 1, name );
        }

        return number;
    }

    /**
     * Merges each block into the earliest equal block in the array by pointing the duplicate's
     * neighbors at the kept block. Only slots below size stay live as duplicates are removed;
     * slots past it are left stale.
     */
    private void checkBasisBlocks( MBasisBlock[] basisBlocks )
    {
        if ( basisBlocks.length <= 1 )
        {
            // no merge necessary
            return;
        }

        int size = basisBlocks.length;
        LOG.debug( "Initial Size: " + size );
        for ( int j = 0; j < size - 1; j++ )
        {
            // k advances only when blocks differ, because after a merge the last live block is
            // moved into slot k and must still be compared with j. With [A, B, A'] where A equals
            // A': k=1 differs, k=2 merges, slot 2 takes itself and size drops to 2.
            for ( int k = j + 1; k < size; )
            {
                if ( ! compareBasisBlock( basisBlocks[j], basisBlocks[k] ) )
                {
                    // not equal blocks
                    LOG.debug( "Different Blocks(" + basisBlocks[j].getId() + "/" + basisBlocks[k].getId()
                            + ") detected" );
                    LOG.debug( ">>>>" );
                    dumpBasisBlock( basisBlocks[j] );
                    LOG.debug( ">>>>" );
                    dumpBasisBlock( basisBlocks[k] );
                    LOG.debug( ">>>>" );
                    k++;
                    continue;
                }
                LOG.debug( "Equal Blocks(" + basisBlocks[j].getId() + "/" + basisBlocks[k].getId() + ") detected -> merge blocks" );
                LOG.debug( ">>>>" );
                dumpBasisBlock( basisBlocks[j] );
                LOG.debug( ">>>>" );
                dumpBasisBlock( basisBlocks[k] );
                LOG.debug( ">>>>" );

                // Only the neighbors' lists are rewritten; the removed block's own prev and next
                // lists are read but keep their entries.
                MBasisBlock removed = (MBasisBlock) basisBlocks[k];
                for ( Object prevObject : removed.getPrevBlocks() )
                {
                    MBasisBlock neighbor = (MBasisBlock) prevObject;
                    neighbor.getNextBlocks().remove( removed );
                    neighbor.getNextBlocks().add( basisBlocks[j] );
                    basisBlocks[j].getPrevBlocks().add( neighbor );
                }
                for ( Object nextObject : removed.getNextBlocks() )
                {
                    MBasisBlock neighbor = (MBasisBlock) nextObject;
                    neighbor.getPrevBlocks().remove( removed );
                    neighbor.getPrevBlocks().add( basisBlocks[j] );
                    basisBlocks[j].getNextBlocks().add( neighbor );
                }
                basisBlocks[k] = basisBlocks[size - 1];
                size--;
            }
        }
        LOG.debug( "New Size: " + size );
        return;
    }

    private void dumpBasisBlock( MBasisBlock bb )
    {
        // Only call messages and assignments are printed; other dynamic elements produce no
        // output.
        for ( Object elementObject : bb.getElements() )
        {
            MDynamicElement de = (MDynamicElement) elementObject;

            if ( de instanceof MCallMessage )
            {
                showCallMessage( (MCallMessage) de );
            }
            else if ( de instanceof MAssignment )
            {
                showAssignment( (MAssignment) de );
            }
        }

    }

    /**
     * Blocks are equal when their keyed maps have the same keys and the two elements under each
     * key compare equal. Because a map keeps one element per key, element order is ignored and
     * only the last assignment per destination field or last call per receiver method counts.
     */
    private boolean compareBasisBlock( MBasisBlock mb1, MBasisBlock mb2 )
    {
        HashMap<Integer, MDynamicElement> mb1Elements = createElementHashMap( mb1 );
        HashMap<Integer, MDynamicElement> mb2Elements = createElementHashMap( mb2 );

        // Both maps must have the same number of keys, and every key of mb1 must be in mb2.
        if ( mb1Elements.size() != mb2Elements.size() )
        {
            return false;
        }
        Set<Integer> keys = mb1Elements.keySet();
        Iterator iterator = keys.iterator();
        while ( iterator.hasNext() )
        {
            Integer key = (Integer) iterator.next();
            if ( !mb2Elements.containsKey( key ) )
            {
                return false;
            }

            MDynamicElement de1 = (MDynamicElement) mb1Elements.get( key );
            MDynamicElement de2 = (MDynamicElement) mb2Elements.get( key );

            if ( ( compareDynamicElement( de1, de2 ) ) )
            {
                continue;
            }
            return false;
        }
        return true;
    }

    private HashMap<Integer, MDynamicElement> createElementHashMap( MBasisBlock mb )
    {
        // Keys are hash codes, of the destination field for assignments and of the receiver method
        // for calls, so any two elements with the same hash share a key and the later one replaces
        // the earlier.
        HashMap<Integer, MDynamicElement> mbElements = new HashMap<Integer, MDynamicElement>();
        for ( Object o : mb.getElements() )
        {
            if ( o instanceof MAssignment )
            {
                MAssignment ma = (MAssignment) o;
                mbElements.put( new Integer( ma.getDestinationField().getField().hashCode() ), (MDynamicElement) o );
            }
            else if ( o instanceof MCallMessage )
            {
                MCallMessage mcm = (MCallMessage) o;
                mbElements.put( new Integer( mcm.getReceiverMethod().hashCode() ), (MDynamicElement) o );
            }
        }
        return mbElements;
    }

    private boolean compareDynamicElement( MDynamicElement de1, MDynamicElement de2 )
    {
        // Matching runtime classes ensures de2 can be cast to the same kind as de1 below; any kind
        // other than assignment or call message compares unequal.
        if ( !de1.getClass().equals( de2.getClass() ) )
        {
            return false;
        }
        else if ( de1 instanceof MAssignment )
        {
            return compareAssignment( (MAssignment) de1, (MAssignment) de2 );
        }
        else if ( de1 instanceof MCallMessage )
        {
            return compareMessage( (MCallMessage) de1, (MCallMessage) de2 );
        }
        return false;
    }

    /**
     * Destination fields are compared by identity, then per kind: value assignments by equals,
     * object assignments by identity of the object, field assignments by identity of the source
     * field. An assignment of any other subclass is equal as soon as the destinations match.
     */
    private boolean compareAssignment( MAssignment ma1, MAssignment ma2 )
    {
        if ( ma1.getDestinationField().getField() != ma2.getDestinationField().getField() )
        {
            return false;
        }

        if ( ma1 instanceof MValueAssignment )
        {
            MValueAssignment mva1 = (MValueAssignment) ma1;
            MValueAssignment mva2 = (MValueAssignment) ma2;
            if ( ( !mva1.getValue().equals( mva2.getValue() ) ) )
            {
                return false;
            }
        }
        else if ( ma1 instanceof MObjectAssignment )
        {
            MObjectAssignment moa1 = (MObjectAssignment) ma1;
            MObjectAssignment moa2 = (MObjectAssignment) ma2;
            if ( ( moa1.getObject() != moa2.getObject() ) )
            {
                return false;
            }
        }
        else if ( ma1 instanceof MFieldAssignment )
        {
            MFieldAssignment mfa1 = (MFieldAssignment) ma1;
            MFieldAssignment mfa2 = (MFieldAssignment) ma2;
            if ( mfa1.getSourceField().getField() != mfa2.getSourceField().getField() )
            {
                return false;
            }
        }

        // no statement found that assignments are unequal
        return true;
    }

    /**
     * Calls are equal when they target the same method object, whatever their receivers or
     * arguments.
     */
    private boolean compareMessage( MCallMessage mcm1, MCallMessage mcm2 )
    {
        if ( mcm1.getReceiverMethod() != mcm2.getReceiverMethod() )
        {
            return false;
        }

        return true;
        // extend that input field of message are equal!
    }

    private void showCallMessage( MCallMessage mcm )
    {
        LOG.debug( mcm.getReceiver().getClazz().getName() + "." + mcm.getReceiverMethod().getName() );
    }

    /**
     * Produces a line of the form "source" -> "destination"; where the source is the assigned
     * value, the object's name or null, or the owner path of the source field.
     */
    private void showAssignment( MAssignment ma )
    {
        String s = "\"";
        if ( ma instanceof MValueAssignment )
        {
            MValueAssignment mva = (MValueAssignment) ma;
            s += mva.getValue();
        }
        else if ( ma instanceof MObjectAssignment )
        {
            MObjectAssignment moa = (MObjectAssignment) ma;
            if ( moa.getObject() != null )
            {
                s += moa.getObject().getName();
            }
            else
            {
                s += "null";
            }
        }
        else if ( ma instanceof MFieldAssignment )
        {
            MFieldAssignment mfa = (MFieldAssignment) ma;
            s += showOwner( mfa.getSourceField(), mfa.getSourceFieldKey() );
        }
        s += "\" -> ";

        s += "\"";
        s += showOwner( ma.getDestinationField(), ma.getDestinationFieldKey() );
        s += "\"";
        LOG.debug( s + ";" );
    }

    /**
     * Names a field by its owner: a call message gives receiver.method.field, a return message
     * gives receiver.method.ret with no field, an object gives name.field, and any other owner
     * gives an empty string.
     */
    private String showOwner( MFieldValue fv, MFieldKey key )
    {
        String s = "";

        MDynamicElement de = fv.getOwner();
        if ( de instanceof MMessage )
        {
            MMessage message = (MMessage) de;
            if ( message instanceof MCallMessage )
            {
                MCallMessage mcm = (MCallMessage) message;
                s += showCallMessageName( mcm );
                s += ".";
                s += showField( fv, key );
            }
            else
            {
                MReturnMessage mrm = (MReturnMessage) message;
                s += showCallMessageName( mrm.getCallMessage() );
                s += ".ret";
            }
        }
        else if ( de instanceof MObject )
        {
            MObject mo = (MObject) de;
            s += mo.getName();
            s += ".";
            s += showField( fv, key );
        }

        return s;
    }

    /**
     * Container association values with a key get a bracketed suffix: a one-element key shows that
     * key field's name, rendered without a key of its own, and any other key size shows the
     * container's own getKey().
     */
    private String showField( MFieldValue fv, MFieldKey key )
    {
        String s = fv.getName();

        if ( fv instanceof MContainerAssociationFieldValue && key != null )
        {
            s += "[";
            if ( key.getKey().size() == 1 )
            {
                MFieldValue kfv = (MFieldValue) key.getKey().get( 0 );
                s += showField( kfv, null );
            }
            else
            {
                MContainerAssociationFieldValue cfv = (MContainerAssociationFieldValue) fv;
                s += cfv.getKey();
            }
            s += "]";
        }
        return s;
    }

    /**
     * The receiver is named by the field it was read from when one is recorded, otherwise by the
     * receiver's own name.
     */
    private String showCallMessageName( MCallMessage mcm )
    {
        String s = "";
        if ( mcm.getReceiverSource() != null )
        {
            s += showField( mcm.getReceiverSource(), mcm.getReceiverSourceKey() );
        }
        else
        {
            s += mcm.getReceiver().getName();
        }

        s += ".";
        s += mcm.getReceiverMethod().getName();
        return s;
    }
}
