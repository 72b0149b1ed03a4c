/*
 * Common base for proxy-published data items: it fixes the format at construction and leaves each
 * subclass to turn an incoming rendering into its own data through updateFromRendering.
 */
package lotus.aswan.ibproxy;

import javax.infobus.DataItem;

import lotus.aswan.ibutil.DICENotifier;
import lotus.aswan.ibutil.NamedDataSource;

abstract class BaseDataSource extends NamedDataSource implements DataItem,
        DICENotifier {

    BaseDataSource(ProxyIBMember ibProxy, String name, int format) {
        super(ibProxy, ibProxy.getSourcedItems(), name);
        m_Format = format;
    }

    final int getFormat() {
        return m_Format;
    }

    abstract boolean updateFromRendering(Object obj);

    static final String sm_Unsupported = "unsupported operation";
    private int m_Format;
}
