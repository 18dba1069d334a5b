/*
 * Holds 192 int slots and twelve state handlers, each given this same object, so all the handlers
 * read and write one shared block of state. The class has no methods of its own; any logic lives
 * in the handler classes, which reach the fields through package access.
 */
package unnamed;

public final class AnimationStateSet {
    /**
     * Package-private slots numbered 0 to 191. All start at zero because no initializer sets them,
     * and any class in the package holding this object can change them directly.
     */
    int value0, value1, value2, value3, value4, value5, value6, value7, value8, value9,
        value10, value11, value12, value13, value14, value15, value16, value17, value18, value19,
        value20, value21, value22, value23, value24, value25, value26, value27, value28, value29,
        value30, value31, value32, value33, value34, value35, value36, value37, value38, value39,
        value40, value41, value42, value43, value44, value45, value46, value47, value48, value49,
        value50, value51, value52, value53, value54, value55, value56, value57, value58, value59,
        value60, value61, value62, value63, value64, value65, value66, value67, value68, value69,
        value70, value71, value72, value73, value74, value75, value76, value77, value78, value79,
        value80, value81, value82, value83, value84, value85, value86, value87, value88, value89,
        value90, value91, value92, value93, value94, value95, value96, value97, value98, value99,
        value100, value101, value102, value103, value104, value105, value106, value107, value108, value109,
        value110, value111, value112, value113, value114, value115, value116, value117, value118, value119,
        value120, value121, value122, value123, value124, value125, value126, value127, value128, value129,
        value130, value131, value132, value133, value134, value135, value136, value137, value138, value139,
        value140, value141, value142, value143, value144, value145, value146, value147, value148, value149,
        value150, value151, value152, value153, value154, value155, value156, value157, value158, value159,
        value160, value161, value162, value163, value164, value165, value166, value167, value168, value169,
        value170, value171, value172, value173, value174, value175, value176, value177, value178, value179,
        value180, value181, value182, value183, value184, value185, value186, value187, value188, value189,
        value190, value191;

    /**
     * The array is built during field initialization, so each handler receives this object before
     * construction has finished. Array order fixes each handler's index, from 0 for the first to
     * 11 for the twelfth. The array reference is final, but its elements can still be replaced.
     */
    final StateHandler[] stateHandlers = new StateHandler[]{
            new FirstStateHandler(this),
            new SecondStateHandler(this),
            new ThirdStateHandler(this),
            new FourthStateHandler(this),
            new FifthStateHandler(this),
            new SixthStateHandler(this),
            new SeventhStateHandler(this),
            new EighthStateHandler(this),
            new NinthStateHandler(this),
            new TenthStateHandler(this),
            new EleventhStateHandler(this),
            new TwelfthStateHandler(this)
    };
}
